package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

public class CloseClickListener implements View.OnClickListener {

    public final GPS_EraseActivity2 activity;

    public CloseClickListener(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 0 is Activity.RESULT_CANCELED; it is set before finish() so the caller receives it.
        activity.setResult(0);
        activity.finish();
    }
}
