/*
 * Feeds a seek bar's progress into the canvas erase smoothing and shows it in smoothCountText, in
 * every mode.
 */
package app.listeners;

import android.widget.SeekBar;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class EraseSmoothSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final GPS_EraseActivity eraseActivity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        // The label shows progress halved and zero-padded, so 7 reads "03", while the canvas gets
        // the full value 7.
        this.eraseActivity.smoothCountText.setText(String.format("%02d", progress / 2));
        this.eraseActivity.canvasView.setEraseSmooth(progress);
    }
}
