// Stand-in for the mobile-ads SDK: loads no ad.
package com.google.android.gms.ads;

import android.content.Context;

/** Banner size. */
public class AdSize {
    public final int widthDp;

    public AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /** The adaptive banner size for the given width in dp. */
    public static AdSize a(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
