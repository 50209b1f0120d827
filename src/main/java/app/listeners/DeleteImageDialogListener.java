/*
 * Deletes the creation file at the pager position chosen in a confirmation dialog, removes its
 * path from the path list that MyCreationActivity holds statically, and then tells the system
 * media scanner about the change. When the last path is removed, the empty placeholder is shown
 * and the single-view activity closes. Otherwise the pager's adapter is refreshed and moved to the
 * same index, which now holds the item that followed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.Grid_SingleView_Activity;
import com.belvavik.preweddingphoto.couplesuit.activity.MyCreationActivity;

import java.io.File;

/**
 * Dialog click listener that deletes the creation at the given index,
 * notifies the media scanner and refreshes the pager.
 */
public class DeleteImageDialogListener implements DialogInterface.OnClickListener {
    public final Grid_SingleView_Activity activity;
    /**
     * Position in the shared path list, fixed when the dialog is built.
     */
    public final int index;

    public DeleteImageDialogListener(Grid_SingleView_Activity activity, int pos) {
        this.activity = activity;
        index = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (MyCreationActivity.creationPaths != null && MyCreationActivity.creationPaths.size() != 0) {
            File file = new File(MyCreationActivity.creationPaths
                    .get(index));
            // The path leaves the list only after the file is actually deleted, so the list and
            // storage stay in step.
            if (file.delete()) {
                MyCreationActivity.creationPaths.remove(index);
                if (MyCreationActivity.creationPaths.size() == 0) {
                    MyCreationActivity.emptyLayout
                            .setVisibility(MyCreationActivity.creationPaths
                                    .isEmpty() ? View.VISIBLE : View.GONE);
                    activity.finish();
                }
                if (MyCreationActivity.creationPaths.size() != 0
                        && MyCreationActivity.creationPaths.size() != 1) {
                    activity.adapter.notifyDataSetChanged();
                    activity.pager.setCurrentItem(index);
                }
            }

            // The broadcast is sent whether or not the delete succeeded; on KitKat and later it
            // names just the one file.
            Intent i;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                i = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                i.setData(Uri.fromFile(file));
            } else {
                i = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://"
                                + e.d.b.b.a.u()));
            }
            activity.sendBroadcast(i);
        }
            activity.adapter.notifyDataSetChanged();

    }
}
