/*
 * Handles the reset button of the second erase screen, GPS_EraseActivity2. It trims the canvas
 * view's history to its first snapshot and copies that snapshot's pixels back into the displayed
 * bitmap. It then redraws the view and refreshes the undo and redo buttons. It writes the view's
 * public fields directly, so history must not be empty when a click arrives.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

public class ResetClickListener2 implements View.OnClickListener {
    /**
     * The screen whose canvasView is reset and whose buttons are refreshed; it is set once, in the
     * constructor.
     */
    public final GPS_EraseActivity2 activity;

    public ResetClickListener2(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("TAG","onClickRedo");
        // These reads of history at historyIndex only log values.
        Log.d(activity.canvasView.logTag, "reset: " + activity.canvasView.history.get(activity.canvasView.historyIndex));
        Log.d(activity.canvasView.logTag, "reset: " + activity.canvasView.history.size());
        //reset
        activity.canvasView.resetHistory();
        activity.canvasView.historyIndex = 0;
        // editBitmap now refers to originalBitmap, so the setPixels call below writes the first
        // snapshot into that same bitmap. The bitmap must be mutable, and history[0] must hold
        // bitmapWidth × bitmapHeight pixels.
        activity.canvasView.editBitmap = activity.canvasView.originalBitmap;
        activity.canvasView.editBitmap.setPixels(activity.canvasView.history.get(0), 0, activity.canvasView.bitmapWidth, 0, 0, activity.canvasView.bitmapWidth, activity.canvasView.bitmapHeight);
        activity.canvasView.invalidate();
        activity.canvasView.invalidate();
        // The buttons are refreshed after historyIndex is reset to 0.
        activity.updateUndoButton();
        activity.updateRedoButton();
    }
}
