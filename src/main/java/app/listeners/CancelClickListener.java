package app.listeners;

import android.app.Activity;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

/**
 * Listener for the cancel button in the erase activity.
 * Finishes the activity with result code 0 (cancelled).
 */
public class CancelClickListener implements View.OnClickListener {
    public final GPS_EraseActivity activity;

    public CancelClickListener(GPS_EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // It must be set before finish() to reach the caller.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
