package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.Editor_activity;

/**
 * Listener for the back button in the Editor Activity.
 * Delegates to the activity's back press handler.
 */
public class BackClickListener implements View.OnClickListener {
    public final Editor_activity activity;

    public BackClickListener(Editor_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed makes this button act like the system back key, including
        // any override in the activity.
        activity.onBackPressed();
    }
}
