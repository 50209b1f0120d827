/*
 * On click, switches the erase screen to its eraser tool. It calls hideEraseViews, shows the erase
 * view, sets canvas mode 0, swaps the title for the header bar, hides the auto-erase panel and
 * shows the brush panel labelled for eraser size.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

public class EraseModeClickListener implements View.OnClickListener {
    public final GPS_EraseActivity2 activity;

    public EraseModeClickListener(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Runs first so that the visibility set after it is the final state.
        activity.hideEraseViews();
        activity.eraseView.setVisibility(View.VISIBLE);
        activity.canvasView.setMode(0); // erase
        activity.titleText.setVisibility(View.GONE);
        activity.headerLayout.setVisibility(View.VISIBLE);
        activity.autoEraseLayout.setVisibility(View.GONE);
        activity.eraseLayout.setVisibility(View.VISIBLE);
        activity.eraseSizeMessageText.setText("Eraser Brush Size :");
    }
}
