// Stand-in for the mobile-ads SDK: loads no ad.
package com.google.android.gms.ads;

import android.content.Context;

import e.d.b.a.a.c_2;

/**
 * Full-screen ad that never loads: isLoaded() is false and show() does nothing.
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
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
