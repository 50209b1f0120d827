// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.a.y;

import android.util.Log;

/** Ads logging. */
public class a {
    public static void N1(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void J1(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
