/*
 * Switches the erase screen into repair mode 1, with the same view changes as eraser mode. Panels
 * are hidden, the repair panel, header and erase layout are shown, the title and auto-erase layout
 * are hidden, and the label reads "Repair Brush Size :".
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class RepairModeClickListener2 implements View.OnClickListener {
    public final GPS_EraseActivity eraseActivity;

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View v) {
        // Hides every panel first, so repairView is the only one shown afterwards.
        this.eraseActivity.hideEraseViews();
        this.eraseActivity.repairView.setVisibility(View.VISIBLE);
        this.eraseActivity.canvasView.setMode(1);
        this.eraseActivity.titleText.setVisibility(View.GONE);
        this.eraseActivity.headerLayout.setVisibility(View.VISIBLE);
        this.eraseActivity.autoEraseLayout.setVisibility(View.GONE);
        this.eraseActivity.eraseLayout.setVisibility(View.VISIBLE);
        this.eraseActivity.eraseSizeMessageText.setText("Repair Brush Size :");
    }
}
