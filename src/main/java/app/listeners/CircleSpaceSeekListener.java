package app.listeners;

import android.util.Log;
import android.widget.SeekBar;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

/**
 * SeekBar listener for the circle space slider.
 * Updates the canvas and the displayed value.
 */
public class CircleSpaceSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GPS_EraseActivity2 activity;

    public CircleSpaceSeekListener(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows progress / 4, padded to two digits, e.g. progress 37 shows "09".
        activity.offsetCountText.setText(String.format("%02d", progress / 4));
        // Circle space is only applied in modes 0 and 1
        if (activity.canvasView.getMode() != 0) {
            // In any mode other than 0 or 1 this returns, and the canvas keeps its earlier circle
            // space.
            if (1 != activity.canvasView.getMode()) {
                return;
            }
        }
        // The canvas gets the raw progress, not the quartered value shown in the label.
        activity.canvasView.setCircleSpace(progress);
        Log.e("OFFSET", progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No action needed
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // No action needed
    }
}
