/*
 * Undo button handler for the erase screen. It steps the canvas's historyIndex back by one and
 * mirrors sourceBitmap horizontally when the entry being left is marked in flipHistory. It then
 * copies the earlier pixel snapshot into editBitmap and redraws. Afterwards it enables or dims the
 * undo button from canUndo() and asks the activity to refresh its undo and redo buttons.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;
import photo.editor.app.core.views.EraseCanvasView;

public class UndoClickListener2 implements View.OnClickListener {

    public final GPS_EraseActivity2 activity;

    public UndoClickListener2(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("TAG", "onClickUndo");
        EraseCanvasView canvas = activity.canvasView;
        Log.d(canvas.logTag, "Undo: " + canvas.sourcePixels);
        canvas.prepareForHistoryChange();

        // At index 0, or with no history, nothing is restored, but the buttons below are still
        // updated.
        if (canvas.history != null && canvas.history.size() > 0 && canvas.historyIndex > 0) {
            int next = canvas.historyIndex - 1;
            canvas.historyIndex = next;

            // Reads the flag of the entry being left: going from 3 to 2 checks flipHistory.get(3).
            if (canvas.flipHistory.get(next + 1)) {
                Matrix matrix = new Matrix();
                // A scale of -1 on x mirrors left to right, so a second application restores the
                // original orientation.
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
                // sourcePixels is refilled from the mirrored bitmap and must hold at least width ×
                // height ints.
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

            // The entry needs width × height ints at stride width, and editBitmap must be mutable.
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

        // Enabled at full opacity when canUndo() holds, otherwise disabled and dimmed to 30%.
        if (activity.canvasView.canUndo()) {
            Log.e("TAG", "if");
            activity.undoButton.setEnabled(true);
            activity.undoButton.setAlpha(1.0f);
        } else {
            Log.e("TAG", "else");
            activity.undoButton.setEnabled(false);
            activity.undoButton.setAlpha(0.3f);
        }

        activity.updateUndoButton();
        activity.updateRedoButton();
    }
}
