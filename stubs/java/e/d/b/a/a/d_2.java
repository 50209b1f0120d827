// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.a;

import android.content.Context;

import e.d.b.a.e.a.ij2;

/** Native-ad loader: its context a_4 and the loader b that sends requests. */
public class d_2 {
    public final Context a_4;
    public final ij2 b;

    public d_2(Context context, ij2 loader) {
        this.a_4 = context;
        this.b = loader;
    }
}
