// Stand-in for the mobile-ads SDK: loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import e.d.b.a.a.c_2;
import e.d.b.a.a.n;

/** Banner view. A load always fails: the listener's u(...) runs later on the main thread. */
public class AdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public c_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Nothing is held, so there is nothing to release. */
    public void destroy() {
    }

    /**
     * The request is ignored and nothing goes over the network, whereas the real AdView sends it
     * and can receive an ad.
     */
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
}
