/*
 * Mirrors a seek bar into the erase screen's offset counter and, only in modes 0 and 1, into the
 * canvas circle spacing.
 */
package app.listeners;

import android.util.Log;
import android.widget.SeekBar;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class CircleSpaceSeekListener2 implements SeekBar.OnSeekBarChangeListener {

    public final GPS_EraseActivity eraseActivity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        // The label shows a quarter of the raw progress, zero-padded to two digits, so progress 37
        // gives "09". It updates in every mode, while the canvas gets the unscaled value.
        this.eraseActivity.offsetCountText.setText(String.format("%02d", progress / 4));
        // the offset only applies to the erase (0) and repair (1) modes
        if (this.eraseActivity.canvasView.getMode() != 0) {
            if (1 != this.eraseActivity.canvasView.getMode()) {
                return;
            }
        }
        this.eraseActivity.canvasView.setCircleSpace(progress);
        Log.e("OFFSET", "" + progress);
    }
}
