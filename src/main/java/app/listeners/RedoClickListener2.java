/*
 * Moves the erase canvas one step forward in its history. After prepareForHistoryChange, the next
 * snapshot in history is copied into editBitmap. If flipHistory marks that step, sourceBitmap and
 * sourcePixels are first mirrored horizontally. The undo and redo buttons are refreshed on every
 * click, even when there was nothing to redo.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;
import photo.editor.app.core.views.EraseCanvasView;

public class RedoClickListener2 implements View.OnClickListener {

    public final GPS_EraseActivity2 activity;

    public RedoClickListener2(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("TAG", "onClickRedo");
        EraseCanvasView canvas = activity.canvasView;
        Log.d(canvas.logTag, "Redo: " + canvas.sourcePixels);
        canvas.prepareForHistoryChange();

        // Redo needs a later entry. With 5 snapshots, index 3 advances to 4, while at index 4
        // nothing changes. flipHistory must be at least as long as history.
        if (canvas.history != null
                && canvas.history.size() > 0
                && canvas.historyIndex < canvas.history.size() - 1) {

            int next = canvas.historyIndex + 1;
            canvas.historyIndex = next;

            // Reads the flag of the entry entered: going from 2 to 3 checks flipHistory.get(3), the same
            // slot undo reads.
            if (canvas.flipHistory.get(next)) {
                Matrix matrix = new Matrix();
                // Scaling x by -1 mirrors left to right, and a second mirror restores the
                // original, which is how one flag can serve both undo and redo.
                matrix.preScale(-1.0f, 1.0f);

                Bitmap flipped = Bitmap.createBitmap(
                        canvas.sourceBitmap,
                        0,
                        0,
                        canvas.sourceBitmap.getWidth(),
                        canvas.sourceBitmap.getHeight(),
                        matrix,
                        true
                );
                canvas.sourceBitmap = flipped;
                // Refreshes sourcePixels from the mirrored bitmap so later colour lookups match
                // it; sourcePixels must already hold width * height entries.
                flipped.getPixels(
                        canvas.sourcePixels,
                        0,
                        canvas.sourceBitmap.getWidth(),
                        0,
                        0,
                        canvas.sourceBitmap.getWidth(),
                        canvas.sourceBitmap.getHeight()
                );
            }

            // Restored with stride canvas.bitmapWidth; editBitmap must be mutable.
            canvas.editBitmap.setPixels(
                    canvas.history.get(canvas.historyIndex),
                    0,
                    canvas.bitmapWidth,
                    0,
                    0,
                    canvas.bitmapWidth,
                    canvas.bitmapHeight
            );
            canvas.invalidate();
        }

        activity.updateUndoButton();
        activity.updateRedoButton();
    }
}
