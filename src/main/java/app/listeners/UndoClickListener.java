/*
 * Steps the erase canvas back one entry in its pixel history and restores that snapshot into the
 * editable bitmap. When the step being left was a flip, it also mirrors the source bitmap back.
 * Afterwards the undo button's enabled state and opacity follow canUndo, and then both buttons are
 * refreshed through the activity.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import photo.editor.app.core.views.EraseCanvasView;
import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

/**
 * Listener for the undo button in the erase activity.
 * Reverts the last drawing action via canvas undo.
 */
public class UndoClickListener implements View.OnClickListener {
    public final GPS_EraseActivity activity;

    public UndoClickListener(GPS_EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e("TAG", "onClickUndo");
        EraseCanvasView canvasView = activity.canvasView;
        Log.d(canvasView.logTag, "Undo: " + canvasView.sourcePixels);
        canvasView.prepareForHistoryChange();

        // Index 0 is the oldest snapshot, so undo stops there: from 1 it goes to 0, and from 0
        // nothing changes.
        if (canvasView.history != null && canvasView.history.size() > 0 && canvasView.historyIndex > 0) {

            canvasView.historyIndex = canvasView.historyIndex - 1;
            // Undoing a flip step mirrors the source bitmap back
            if (canvasView.flipHistory.get(canvasView.historyIndex + 1)) {
                Matrix matrix = new Matrix();
                matrix.preScale(-1, 1);
                canvasView.sourceBitmap = Bitmap.createBitmap(canvasView.sourceBitmap, 0, 0, canvasView.sourceBitmap.getWidth(), canvasView.sourceBitmap.getHeight(), matrix, true);
                canvasView.sourceBitmap.getPixels(canvasView.sourcePixels, 0, canvasView.sourceBitmap.getWidth(), 0, 0, canvasView.sourceBitmap.getWidth(), canvasView.sourceBitmap.getHeight());
            }

            canvasView.editBitmap.setPixels(canvasView.history.get(canvasView.historyIndex), 0, canvasView.bitmapWidth, 0, 0, canvasView.bitmapWidth, canvasView.bitmapHeight);
            canvasView.invalidate();
        }

        // When undo is unavailable, the button is disabled and drawn at 30% opacity so it looks
        // inactive.
        if (canvasView.canUndo()) {
            Log.e("TAG", "if");
            activity.undoButton.setEnabled(true);
            activity.undoButton.setAlpha(1f);
        } else {
            Log.e("TAG", "else");
            activity.undoButton.setEnabled(false);
            activity.undoButton.setAlpha(0.3f);
        }
        activity.updateUndoButton();
        activity.updateRedoButton();
    }
}
