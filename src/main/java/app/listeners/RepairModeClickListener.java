/*
 * On click, switches the erase screen to its repair tool. It calls hideEraseViews, shows the
 * repair view, sets canvas mode 1, swaps the title for the header bar, hides the auto-erase panel
 * and shows the brush panel labelled for repair size.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

public class RepairModeClickListener implements View.OnClickListener {
    public final GPS_EraseActivity2 activity;

    public RepairModeClickListener(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Runs first so that the visibility set after it is the final state.
        activity.hideEraseViews();
        activity.repairView.setVisibility(View.VISIBLE);
        activity.canvasView.setMode(1); // repair
        activity.titleText.setVisibility(View.GONE);
        activity.headerLayout.setVisibility(View.VISIBLE);
        activity.autoEraseLayout.setVisibility(View.GONE);
        activity.eraseLayout.setVisibility(View.VISIBLE);
        activity.eraseSizeMessageText.setText("Repair Brush Size :");
    }
}
