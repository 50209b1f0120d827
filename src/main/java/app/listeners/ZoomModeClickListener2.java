package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class ZoomModeClickListener2 implements View.OnClickListener {
    public final GPS_EraseActivity eraseActivity;

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        this.eraseActivity.hideEraseViews();
        this.eraseActivity.zoomView.setVisibility(0);
        this.eraseActivity.canvasView.setMode(4);
        this.eraseActivity.titleText.setVisibility(0);
        this.eraseActivity.headerLayout.setVisibility(8);
        this.eraseActivity.autoEraseLayout.setVisibility(8);
        this.eraseActivity.eraseLayout.setVisibility(0);
        this.eraseActivity.titleText.setVisibility(0);
        this.eraseActivity.titleText.setText("Zoom & Move");
    }
}
