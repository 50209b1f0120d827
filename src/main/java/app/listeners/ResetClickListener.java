/*
 * Handles the first erase screen's reset button by rolling its EraseCanvasView back to the first
 * history snapshot, the untouched picture. It then redraws the view and refreshes the undo and
 * redo buttons. It works on the view's public fields directly, so history must hold at least one
 * entry, and bitmapWidth and bitmapHeight must match that entry's size.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import photo.editor.app.core.views.EraseCanvasView;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

import lombok.RequiredArgsConstructor;

/**
 * Lombok generates a constructor that takes eraseActivity, the only final field.
 */
@RequiredArgsConstructor
public class ResetClickListener implements View.OnClickListener {
    public final GPS_EraseActivity eraseActivity;

    /**
     * Returns the canvas to history entry 0. The history is reset, the index is set to 0, and that
     * entry's pixels are written back into the bitmap.
     */
    @Override
    public void onClick(View v) {
        Log.e("TAG", "onClickRedo");
        EraseCanvasView eraseCanvasView = this.eraseActivity.canvasView;
        // Reads history at historyIndex before the reset, so an empty history throws here.
        Log.d(eraseCanvasView.logTag, "reset: " + eraseCanvasView.history.get(eraseCanvasView.historyIndex));
        Log.d(eraseCanvasView.logTag, "reset: " + eraseCanvasView.history.size());
        eraseCanvasView.resetHistory();
        eraseCanvasView.historyIndex = 0;
        // Both fields now refer to one Bitmap object, so setPixels below also overwrites
        // originalBitmap. history.get(0) must hold width times height pixels.
        eraseCanvasView.editBitmap = eraseCanvasView.originalBitmap;
        eraseCanvasView.editBitmap.setPixels(eraseCanvasView.history.get(0), 0, eraseCanvasView.bitmapWidth, 0, 0, eraseCanvasView.bitmapWidth, eraseCanvasView.bitmapHeight);
        eraseCanvasView.invalidate();
        eraseCanvasView.invalidate();
        // After the reset, historyIndex is 0 and only one entry is left, so the view's canUndo is
        // false.
        this.eraseActivity.updateUndoButton();
        this.eraseActivity.updateRedoButton();
    }
}
