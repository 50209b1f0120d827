/*
 * On click, switches the erase screen to zoom and move. It calls hideEraseViews, shows the zoom
 * view, sets canvas mode 4, hides the header bar and the auto-erase panel, and shows the title
 * reading "Zoom & Move".
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

public class ZoomModeClickListener implements View.OnClickListener {
    public final GPS_EraseActivity2 activity;

    public ZoomModeClickListener(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Runs first so that the visibility set after it is the final state.
        activity.hideEraseViews();
        activity.zoomView.setVisibility(View.VISIBLE);
        activity.canvasView.setMode(4); // zoom
        activity.titleText.setVisibility(View.VISIBLE);
        activity.headerLayout.setVisibility(View.GONE);
        activity.autoEraseLayout.setVisibility(View.GONE);
        activity.eraseLayout.setVisibility(View.VISIBLE);
        activity.titleText.setVisibility(View.VISIBLE);
        activity.titleText.setText("Zoom & Move");
    }
}
