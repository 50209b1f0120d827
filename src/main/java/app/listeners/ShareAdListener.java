/*
 * Overrides u to hide Share_Activity's dLoadingAd and admobAD views when it is given an n. h is
 * left empty.
 */
package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.activity.Share_Activity;

import e.d.b.a.a.c_2;
import e.d.b.a.a.n;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class ShareAdListener extends c_2 {
    public final Share_Activity shareActivity;

    @Override
    public void h() {

    }

    @Override
    public void u(n error) {
        // Views are looked up on each call, so both ids must exist in the activity's current
        // layout.
        shareActivity.findViewById(R.id.dLoadingAd).setVisibility(View.GONE);
        shareActivity.findViewById(R.id.admobAD).setVisibility(View.GONE);
    }
}
