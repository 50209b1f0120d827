// Stand-in for the mobile-ads SDK: loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.d.b.a.a.c_2;
import e.d.b.a.a.n;

/**
 * Full-screen ad that never loads: a load reports failure to the listener later on the main
 * thread, isLoaded() is false and show() does nothing.
 */
public class InterstitialAd {
    public String adUnitId;
    public c_2 listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.u(new n(n.NO_FILL, "No fill"));
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
