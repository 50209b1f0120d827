// Stand-in for the mobile-ads SDK: loads no ad.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import e.d.b.a.a.l;
import e.d.b.a.a.n;

/** App-open ad. A load always reports no fill to its callback, later on the main thread. */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, final l callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new n(n.NO_FILL, "No fill"));
            }
        });
    }
}
