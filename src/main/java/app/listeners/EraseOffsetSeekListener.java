package app.listeners;

import android.widget.SeekBar;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

/**
 * SeekBar listener for erase offset slider.
 * Updates canvas erase offset and displays current offset value.
 */
public class EraseOffsetSeekListener implements SeekBar.OnSeekBarChangeListener{
    public final GPS_EraseActivity2 activity;

    public EraseOffsetSeekListener(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Applied in every canvas mode, unlike the circle space slider.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // The label shows half the progress, e.g. 25 shows "12"; setEraseOffset gets the raw
        // value.
        activity.eraseSizeCountText.setText(String.format("%02d", progress / 2));
        activity.canvasView.setEraseOffset(progress);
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
