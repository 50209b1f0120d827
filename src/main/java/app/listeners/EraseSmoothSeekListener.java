package app.listeners;

import android.widget.SeekBar;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

/**
 * SeekBar listener for erase smooth slider.
 * Updates canvas smoothness and displays current smoothness value.
 */
public class EraseSmoothSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GPS_EraseActivity2 activity;

    public EraseSmoothSeekListener(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows progress / 2 in two digits, e.g. 7 shows "03"; setEraseSmooth gets the
        // raw value.
        activity.smoothCountText.setText(String.format("%02d", progress / 2));
        activity.canvasView.setEraseSmooth(progress);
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
