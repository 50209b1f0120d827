/*
 * Re-runs a colour-match erase or restore across the whole editable bitmap each time the threshold
 * slider moves. The reference colour is read from the untouched source pixels at the last touch
 * point, and each pixel's RGB is compared with it channel by channel. Working from sourcePixels
 * and the savedPixels snapshot, rather than only from the current bitmap, lets a smaller threshold
 * reverse what a larger one did, so the same slider value gives the same result. In modes other
 * than 2 and 3, only the stored threshold changes before the redraw.
 */
package app.listeners;

import android.graphics.PointF;
import android.widget.SeekBar;

import photo.editor.app.core.views.EraseCanvasView;
import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

/**
 * SeekBar listener for magic erase threshold slider.
 * Adjusts color matching threshold for color-match operations (magic erase and magic restore).
 */
public class MagicThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GPS_EraseActivity2 activity;

    public MagicThresholdSeekListener(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // seekBar.getProgress() equals progress here; it is shown with two digits, so 7 reads 07.
        activity.autoEraseCountText.setText(String.format("%02d", seekBar.getProgress()));
        // Update canvas threshold for color matching
        activity.canvasView.setMagicThreshold(seekBar.getProgress());
        int mode = activity.canvasView.getMode();
        // Re-apply magic erase (mode 2) or magic restore (mode 3) with the new threshold
        if (mode == 2) {
            EraseCanvasView alt = activity.canvasView;
            int width = alt.editBitmap.getWidth();
            int height = alt.editBitmap.getHeight();
            if (alt.touchPoint != null) {
                // Copies the current bitmap into a row-major array; sourcePixels and savedPixels
                // are read with the same indices, so they must hold one int per pixel of
                // editBitmap.
                int[] rsToArray = new int[alt.editBitmap.getWidth() * alt.editBitmap.getHeight()];
                alt.editBitmap.getPixels(rsToArray, 0, alt.editBitmap.getWidth(), 0, 0, alt.editBitmap.getWidth(), alt.editBitmap.getHeight());
                PointF point = alt.touchPoint;
                int x1 = (int) point.x;
                int y1 = (int) point.y;

                // With no touch, or a point outside the bitmap, nothing is recomputed, which also
                // keeps the index below in range.
                if (x1 < width && x1 >= 0 && y1 < height && y1 >= 0) {

                    // Row-major index: width 100, x 5, y 3 gives 3*100+5 = 305.
                    int index = y1 * width + x1;
                    // Shift and mask split a packed ARGB int: 0x80C86432 gives alpha 128, red 200,
                    // green 100 and blue 50.
                    int rOld = alt.sourcePixels[index] >> 16 & 0xFF;
                    int gOld = alt.sourcePixels[index] >> 8 & 0xFF;
                    int bOld = alt.sourcePixels[index] & 0xFF;

                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            index = y * width + x;
                            int a = rsToArray[index] >> 24 & 0xff;
                            int aOld = alt.sourcePixels[index] >> 24 & 0xff;
                            int rOld2 = alt.sourcePixels[index] >> 16 & 0xff;
                            int gOld2 = alt.sourcePixels[index] >> 8 & 0xff;
                            int bOld2 = alt.sourcePixels[index] & 0xff;
                            int aOld3 = alt.savedPixels[index] >> 24 & 0xff;

                            // Matching is strict: with threshold 10, a red difference of 9 matches
                            // and 10 does not, and all three channels must match.
                            if (a > 0) {
                                // Check if pixel color matches the original clicked color within threshold
                                if (Math.abs(rOld2 - rOld) < alt.magicThreshold
                                        && Math.abs(gOld2 - gOld) < alt.magicThreshold
                                        && Math.abs(bOld2 - bOld) < alt.magicThreshold) {
                                    rsToArray[index] = 0;
                                }
                            }
                            // Pixels visible in savedPixels but cleared now are put back from the
                            // source when they fail to match, reversing an earlier erase at a
                            // higher threshold.
                            if (aOld3 > 0 && a == 0) {
                                // Restore pixels that no longer match the clicked color
                                if (Math.abs(rOld2 - rOld) >= alt.magicThreshold
                                        || Math.abs(gOld2 - gOld) >= alt.magicThreshold
                                        || Math.abs(bOld2 - bOld) >= alt.magicThreshold)
                                    rsToArray[index] = rOld2 << 16 | gOld2 << 8 | bOld2 | aOld << 24;
                            }

                        }

                    // The whole array is written back at once; the stride equals width because the
                    // array has no padding.
                    alt.editBitmap.setPixels(rsToArray, 0, width, 0, 0, width, height);
                }

            }
        } else if (activity.canvasView.getMode() == 3) {
            EraseCanvasView alt = activity.canvasView;
            int width = alt.editBitmap.getWidth();
            int height = alt.editBitmap.getHeight();
            if (alt.touchPoint != null) {
                int[] rsToArray = new int[alt.editBitmap.getWidth() * alt.editBitmap.getHeight()];
                alt.editBitmap.getPixels(rsToArray, 0, alt.editBitmap.getWidth(), 0, 0, alt.editBitmap.getWidth(), alt.editBitmap.getHeight());
                PointF point = alt.touchPoint;
                int x1 = (int) point.x;
                int y1 = (int) point.y;

                if (x1 < width && x1 >= 0 && y1 < height && y1 >= 0) {

                    int index = y1 * width + x1;
                    int rOld = alt.sourcePixels[index] >> 16 & 0xFF;
                    int gOld = alt.sourcePixels[index] >> 8 & 0xFF;
                    int bOld = alt.sourcePixels[index] & 0xFF;

                    for (int y = 0; y < height; y++)
                        for (int x = 0; x < width; x++) {
                            index = y * width + x;
                            int a = rsToArray[index] >> 24 & 0xff;
                            int aOld3 = alt.savedPixels[index] >> 24 & 0xff;

                            // Mode 3 mirrors mode 2: transparent pixels that match are restored
                            // from the source with their source alpha.
                            if (a == 0) {
                                int aOld = alt.sourcePixels[index] >> 24 & 0xff;
                                int rOld2 = alt.sourcePixels[index] >> 16 & 0xff;
                                int gOld2 = alt.sourcePixels[index] >> 8 & 0xff;
                                int bOld2 = alt.sourcePixels[index] & 0xff;
                                // Restore original pixels within threshold
                                if (Math.abs(rOld2 - rOld) < alt.magicThreshold
                                        && Math.abs(gOld2 - gOld) < alt.magicThreshold
                                        && Math.abs(bOld2 - bOld) < alt.magicThreshold)
                                    rsToArray[index] = rOld2 << 16 | gOld2 << 8 | bOld2 | aOld << 24;
                            } else if (a > 0 && aOld3 == 0) {
                                // Pixels visible now but transparent in savedPixels are cleared
                                // again once they stop matching, reversing an earlier restore at a
                                // higher threshold.
                                int gOld2 = alt.sourcePixels[index] >> 8 & 0xff;
                                int bOld2 = alt.sourcePixels[index] & 0xff;
                                int rOld2 = alt.sourcePixels[index] >> 16 & 0xff;

                                if (Math.abs(rOld2 - rOld) >= alt.magicThreshold
                                        || Math.abs(gOld2 - gOld) >= alt.magicThreshold
                                        || Math.abs(bOld2 - bOld) >= alt.magicThreshold)
                                    rsToArray[index] = 0;
                            }

                        }
                    alt.editBitmap.setPixels(rsToArray, 0, width, 0, 0, width, height);
                }

            }
        }
        // The redraw runs in every mode, including those where only the threshold changed.
        activity.canvasView.invalidate();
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
