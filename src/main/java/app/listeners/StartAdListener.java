/*
 * Overrides n to request a fresh interstitial ad for StartBtnActivity and then open the screen
 * chosen by pendingTarget. A and F do nothing.
 */
package app.listeners;

import android.content.Intent;

import com.belvavik.preweddingphoto.couplesuit.activity.CoupleTraditionalLayout;
import com.belvavik.preweddingphoto.couplesuit.activity.MyCreationActivity;
import com.belvavik.preweddingphoto.couplesuit.activity.StartBtnActivity;

import e.d.b.a.a.c_2;
import com.google.android.gms.ads.AdRequest;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class StartAdListener extends c_2 {

    public final StartBtnActivity startBtnActivity;

    @Override
    public void A() {

    }

    @Override
    public void F() {

    }

    @Override
    public void n() {
        startBtnActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
        // pendingTarget 0 opens CoupleTraditionalLayout and 1 opens MyCreationActivity. Any other
        // value only reloads the ad.
        if (startBtnActivity.pendingTarget == 0) {
            startBtnActivity.startActivity(new Intent(startBtnActivity, CoupleTraditionalLayout.class));
        } else if (startBtnActivity.pendingTarget == 1) {
            Intent intent = new Intent(startBtnActivity, MyCreationActivity.class);
            startBtnActivity.startActivity(intent);
        }
    }

}
