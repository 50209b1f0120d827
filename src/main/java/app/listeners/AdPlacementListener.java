/*
 * Toggles two views of the held layout from two overrides: A shows the ad placement view and hides
 * the loading view, and u hides both.
 */
package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.activity.CoupleTraditionalLayout;

import e.d.b.a.a.c_2;
import e.d.b.a.a.n;

public class AdPlacementListener extends c_2 {
    public final CoupleTraditionalLayout layout;

    public AdPlacementListener(CoupleTraditionalLayout layout) {
        this.layout = layout;
    }

    @Override
    public void A() {
        // Any exception from the lookups or visibility calls, such as a null from a missing view
        // id, is printed instead of thrown.
        try {
            layout.findViewById(R.id.dAdPlacement).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.dLoading).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void u(n errorCode) {
        try {
            layout.findViewById(R.id.dAdPlacement).setVisibility(View.GONE);
            layout.findViewById(R.id.dLoading).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
