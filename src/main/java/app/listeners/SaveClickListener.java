package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

/**
 * Listener for the save button in erase/restore mode.
 * Hides the erase views and starts the activity's save task.
 */
public class SaveClickListener implements View.OnClickListener {
    public final GPS_EraseActivity2 activity;

    public SaveClickListener(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The erase views are hidden before the save task starts.
        activity.hideEraseViews();
        // EraseTask is an inner class of the activity, so it is created through the activity
        // instance.
        activity.new EraseTask(null).execute();
    }
}
