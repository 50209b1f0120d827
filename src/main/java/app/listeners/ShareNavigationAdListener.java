package app.listeners;

import android.content.Intent;

import com.belvavik.preweddingphoto.couplesuit.activity.Editor_activity;
import com.belvavik.preweddingphoto.couplesuit.activity.Share_Activity;

/**
 * Ad listener for the editor.
 * Opens the share screen or closes the editor depending on the pending action.
 */
public class ShareNavigationAdListener extends e.d.b.a.a.c_2 {
    public final Editor_activity activity;

    public ShareNavigationAdListener(Editor_activity activity) {
        this.activity = activity;
    }

    @Override
    public void A() {
        // No action needed
    }

    @Override
    public void F() {
        // No action needed
    }

    /**
     * pendingAdAction 1 opens Share_Activity and leaves the editor open; 0 finishes the editor;
     * any other value does nothing.
     */
    @Override
    public void n() {
        // Navigate based on pending action
        if (activity.pendingAdAction == 1) {
            Intent shareIntent = new Intent(activity, Share_Activity.class);
            activity.startActivity(shareIntent);
        } else if (activity.pendingAdAction == 0) {
            activity.finish();
        }
    }
}
