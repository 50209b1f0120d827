/*
 * Puts the erase screen into mode 4, titled "Zoom & Move". Panels are hidden and zoomView shown,
 * the title takes the header's place, the auto-erase layout is hidden and the erase layout shown.
 */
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
        this.eraseActivity.zoomView.setVisibility(View.VISIBLE);
        this.eraseActivity.canvasView.setMode(4);
        // Unlike the eraser and repair modes, the title is shown and the header hidden.
        this.eraseActivity.titleText.setVisibility(View.VISIBLE);
        this.eraseActivity.headerLayout.setVisibility(View.GONE);
        this.eraseActivity.autoEraseLayout.setVisibility(View.GONE);
        this.eraseActivity.eraseLayout.setVisibility(View.VISIBLE);
        this.eraseActivity.titleText.setVisibility(View.VISIBLE);
        this.eraseActivity.titleText.setText("Zoom & Move");
    }
}
