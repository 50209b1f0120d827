// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.e.a;

import android.content.Context;

/** Creates a native-ad loader builder; client, unit id and adapters are unused as no ad loads. */
public class pi2 {
    public pi2(ii2 client, Context context, String adUnitId, ha adapters) {
    }

    public ij2 b(Context context, boolean unused) {
        return new ij2();
    }
}
