// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.e.a;

import e.d.b.a.a.w.i;

/** Wraps the native-ad loaded listener (never called, as no ad loads). */
public class e5 {
    public e5(i.a listener) {
    }
}
