package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.activity.Editor_activity;

/**
 * Ad listener for the Editor Activity.
 * Toggles between loading indicator and ad placement.
 */
public class AdVisibilityListener extends e.d.b.a.a.c_2 {
    public final Editor_activity activity;

    public AdVisibilityListener(Editor_activity activity) {
        this.activity = activity;
    }

    /**
     * The placement is shown before the loading view is hidden, so a failure on the first call
     * leaves the loading view visible.
     */
    @Override
    public void A() {
        // If either view is missing from the current layout, the resulting exception is logged
        // here and not thrown.
        try {
            // Show ad placement, hide loading indicator
            activity.findViewById(R.id.dAdPlacement).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.dLoading).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * adError is never read; both views are hidden whatever the error.
     */
    @Override
    public void u(e.d.b.a.a.n adError) {
        try {
            // Hide both ad placement and loading indicator
            activity.findViewById(R.id.dAdPlacement).setVisibility(View.GONE);
            activity.findViewById(R.id.dLoading).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
