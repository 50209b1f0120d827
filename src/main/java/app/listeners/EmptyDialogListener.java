/*
 * Dialog click listener whose handler does nothing; the TextActivity given to the constructor is
 * not stored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.belvavik.preweddingphoto.couplesuit.activity.TextActivity;

public class EmptyDialogListener implements DialogInterface.OnClickListener {

    public EmptyDialogListener(TextActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
