/*
 * Re-applies auto erase (mode 2) or auto repair (mode 3) across the whole bitmap on every
 * threshold change. The reference colour is the sourcePixels entry under canvasView.touchPoint.
 * Each pixel of editBitmap is compared with it channel by channel against magicThreshold. Colours
 * come from sourcePixels, and savedPixels serves as the snapshot of what was visible before.
 * Results go back into editBitmap in one setPixels call, and the view is redrawn whatever the
 * mode.
 */
package app.listeners;

import android.graphics.PointF;
import android.widget.SeekBar;

import photo.editor.app.core.views.EraseCanvasView;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class MagicThresholdSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final GPS_EraseActivity eraseActivity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        // The threshold is the raw progress, so 30 shows "30". The canvas stores it in
        // magicThreshold, which the loops below read.
        this.eraseActivity.autoEraseCountText.setText(String.format("%02d", sb.getProgress()));
        this.eraseActivity.canvasView.setMagicThreshold(sb.getProgress());
        int mode = this.eraseActivity.canvasView.getMode();
        EraseCanvasView canvasView = this.eraseActivity.canvasView;
        if (mode == 2) {
            // auto erase: clear pixels whose source colour is close to the touched one
            int width = canvasView.editBitmap.getWidth();
            int height = canvasView.editBitmap.getHeight();
            // With no touch there is no reference colour, so nothing changes apart from the
            // redraw.
            if (canvasView.touchPoint != null) {
                // The pass starts from editBitmap's current pixels. sourcePixels and savedPixels
                // must hold at least width * height entries in the same row-major order.
                int[] pixels = new int[canvasView.editBitmap.getHeight() * canvasView.editBitmap.getWidth()];
                canvasView.editBitmap.getPixels(pixels, 0, canvasView.editBitmap.getWidth(), 0, 0, canvasView.editBitmap.getWidth(), canvasView.editBitmap.getHeight());
                PointF point = canvasView.touchPoint;
                int x = (int) point.x;
                int y = (int) point.y;
                // Touch coordinates are truncated and must lie inside the bitmap. For width 10, a
                // touch at (3.7, 2.2) becomes (3, 2) and index 2 * 10 + 3 = 23.
                if (x < width && x >= 0 && y < height && y >= 0) {
                    int index = y * width + x;
                    int[] source = canvasView.sourcePixels;
                    int red = source[index] >> 16 & 0xff;
                    int green = source[index] >> 8 & 0xff;
                    int blue = source[index] & 0xff;
                    for (int row = 0; row < height; row++) {
                        for (int col = 0; col < width; col++) {
                            int pos = row * width + col;
                            // alpha is read before either test, so a pixel cleared by the first
                            // test still carries its old alpha into the second and is not restored
                            // in the same pass.
                            int alpha = pixels[pos] >> 24 & 0xff;
                            int[] src = canvasView.sourcePixels;
                            int srcAlpha = src[pos] >> 24 & 0xff;
                            int srcRed = src[pos] >> 16 & 0xff;
                            int srcGreen = src[pos] >> 8 & 0xff;
                            int srcBlue = src[pos] & 0xff;
                            int savedAlpha = canvasView.savedPixels[pos] >> 24 & 0xff;
                            // The comparison is strict. With reference red 100 and threshold 20, a
                            // source red of 115 (difference 15) matches if green and blue also
                            // differ by under 20. At threshold 0 nothing matches.
                            if (alpha > 0 && (Math.abs(srcRed - red) < canvasView.magicThreshold && Math.abs(srcGreen - green) < canvasView.magicThreshold
                                    && Math.abs(srcBlue - blue) < canvasView.magicThreshold)) {
                                pixels[pos] = 0;
                            }
                            // bring back previously visible pixels that are no longer within the threshold
                            if (savedAlpha > 0 && alpha == 0 && (Math.abs(srcRed - red) >= canvasView.magicThreshold || Math.abs(srcGreen - green) >= canvasView.magicThreshold
                                    || Math.abs(srcBlue - blue) >= canvasView.magicThreshold)) {
                                // The pixel is rebuilt as ARGB from the source channels. Lowering
                                // the threshold from 20 to 10 makes the difference 15 fail, so
                                // that pixel returns with its source colour and alpha, if
                                // savedPixels had it visible.
                                pixels[pos] = srcRed << 16 | srcGreen << 8 | srcBlue | srcAlpha << 24;
                            }
                        }
                    }
                    canvasView.editBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                }
            }
        } else {
            int currentMode = canvasView.getMode();
            if (currentMode == 3) {
                // auto repair: restore erased pixels whose source colour is close to the touched one
                int width = canvasView.editBitmap.getWidth();
                int height = canvasView.editBitmap.getHeight();
                if (canvasView.touchPoint != null) {
                    int[] pixels = new int[canvasView.editBitmap.getHeight() * canvasView.editBitmap.getWidth()];
                    canvasView.editBitmap.getPixels(pixels, 0, canvasView.editBitmap.getWidth(), 0, 0, canvasView.editBitmap.getWidth(), canvasView.editBitmap.getHeight());
                    PointF point = canvasView.touchPoint;
                    int x = (int) point.x;
                    int y = (int) point.y;
                    if (x < width && x >= 0 && y < height && y >= 0) {
                        int index = y * width + x;
                        int[] source = canvasView.sourcePixels;
                        int red = source[index] >> 16 & 0xff;
                        int green = source[index] >> 8 & 0xff;
                        int blue = source[index] & 0xff;
                        for (int row = 0; row < height; row++) {
                            for (int col = 0; col < width; col++) {
                                int pos = row * width + col;
                                int alpha = pixels[pos] >> 24 & 0xff;
                                int savedAlpha = canvasView.savedPixels[pos] >> 24 & 0xff;
                                // An erased pixel is restored when its colour is within the
                                // threshold, whatever savedPixels says.
                                if (alpha == 0) {
                                    int[] src = canvasView.sourcePixels;
                                    int srcAlpha = src[pos] >> 24 & 0xff;
                                    int srcRed = src[pos] >> 16 & 0xff;
                                    int srcGreen = src[pos] >> 8 & 0xff;
                                    int srcBlue = src[pos] & 0xff;
                                    if (Math.abs(srcRed - red) < canvasView.magicThreshold && Math.abs(srcGreen - green) < canvasView.magicThreshold
                                            && Math.abs(srcBlue - blue) < canvasView.magicThreshold) {
                                        pixels[pos] = srcRed << 16 | srcGreen << 8 | srcBlue | srcAlpha << 24;
                                    }
                                } else if (alpha > 0 && savedAlpha == 0) {
                                    int[] src = canvasView.sourcePixels;
                                    int srcGreen = src[pos] >> 8 & 0xff;
                                    int srcBlue = src[pos] & 0xff;
                                    if (Math.abs((src[pos] >> 16 & 0xff) - red) >= canvasView.magicThreshold || Math.abs(srcGreen - green) >= canvasView.magicThreshold
                                            || Math.abs(srcBlue - blue) >= canvasView.magicThreshold) {
                                        pixels[pos] = 0;
                                    }
                                }
                            }
                        }
                        canvasView.editBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    }
                }
            }
        }
        // Runs in every mode, including when no pass was made.
        this.eraseActivity.canvasView.invalidate();
    }
}
