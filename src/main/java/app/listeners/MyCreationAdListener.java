/*
 * Overrides u to hide MyCreationActivity's dLoadingAd and admobAD views when it is given an n. h
 * is left empty.
 */
package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.activity.MyCreationActivity;

import e.d.b.a.a.c_2;
import e.d.b.a.a.n;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class MyCreationAdListener extends c_2 {

    public final MyCreationActivity activity;

    @Override
    public void h() {

    }

    @Override
    public void u(n error) {
        // Views are looked up on each call, so both ids must exist in the activity's current
        // layout.
        activity.findViewById(R.id.dLoadingAd).setVisibility(View.GONE);
        activity.findViewById(R.id.admobAD).setVisibility(View.GONE);
    }

}
