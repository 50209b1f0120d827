/*
 * Steps the erase canvas forward one entry in its pixel history and refreshes the undo and redo
 * buttons. The canvas keeps a list of full pixel snapshots, a current index into it, and a
 * parallel list of flags marking which steps were horizontal flips of the source bitmap.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import photo.editor.app.core.views.EraseCanvasView;
import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

/**
 * Listener for the redo button in the erase activity.
 * Reapplies the last undone drawing action via canvas redo.
 */
public class RedoClickListener implements View.OnClickListener {
    public final GPS_EraseActivity activity;

    public RedoClickListener(GPS_EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e("TAG", "onClickRedo");
        EraseCanvasView canvasView = activity.canvasView;
        Log.d(canvasView.logTag, "Redo: " + canvasView.sourcePixels);
        canvasView.prepareForHistoryChange();

        // Redo needs a following entry: with 4 snapshots and index 2 it moves to 3, and at index 3
        // nothing happens.
        if (canvasView.history != null && canvasView.history.size() > 0 && canvasView.historyIndex < canvasView.history.size() - 1) {
            canvasView.historyIndex = canvasView.historyIndex + 1;
            // Redoing a flip step mirrors the source bitmap again
            if (canvasView.flipHistory.get(canvasView.historyIndex)) {
                Matrix matrix = new Matrix();
                matrix.preScale(-1, 1);
                canvasView.sourceBitmap = Bitmap.createBitmap(canvasView.sourceBitmap, 0, 0, canvasView.sourceBitmap.getWidth(), canvasView.sourceBitmap.getHeight(), matrix, true);
                canvasView.sourceBitmap.getPixels(canvasView.sourcePixels, 0, canvasView.sourceBitmap.getWidth(), 0, 0, canvasView.sourceBitmap.getWidth(), canvasView.sourceBitmap.getHeight());
            }
            canvasView.editBitmap.setPixels(canvasView.history.get(canvasView.historyIndex), 0, canvasView.bitmapWidth, 0, 0, canvasView.bitmapWidth, canvasView.bitmapHeight);
            canvasView.invalidate();
        }
        activity.updateUndoButton();
        activity.updateRedoButton();
    }
}
