// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.e.a;

import android.content.Context;

/** Turns an ad request into the form the loader sends. */
public class bi2 {
    public static bl2 a(Context context, bl2 request) {
        return request;
    }
}
