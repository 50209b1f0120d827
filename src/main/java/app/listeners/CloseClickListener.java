/*
 * Click listener that ends the erase screen, reporting RESULT_CANCELED with no result data to the
 * activity that started it.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

public class CloseClickListener implements View.OnClickListener {

    public final GPS_EraseActivity2 activity;

    public CloseClickListener(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // It is set before finish() so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
