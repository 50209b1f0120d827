/*
 * Overrides u to hide StartBtnActivity's dLoadingAd and admobAD views when it is given an n. h is
 * left empty.
 */
package app.listeners;

import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.activity.StartBtnActivity;

import e.d.b.a.a.c_2;
import e.d.b.a.a.n;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class StartBtnAdListener extends c_2 {
    public final StartBtnActivity startBtnActivity;

    @Override
    public void h() {

    }

    @Override
    public void u(n error) {
        startBtnActivity.findViewById(R.id.dLoadingAd).setVisibility(View.GONE);
        startBtnActivity.findViewById(R.id.admobAD).setVisibility(View.GONE);
    }
}
