/*
 * Closes the dialog it is attached to and does nothing else.
 */
package app.listeners;

import android.content.DialogInterface;

import com.belvavik.preweddingphoto.couplesuit.activity.Grid_SingleView_Activity;

/**
 * Dismiss dialog listener that simply closes the dialog.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored and nothing is stored.
     */
    public DismissDialogListener(Grid_SingleView_Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
