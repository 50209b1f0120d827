// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.e.a;

import e.d.b.a.a.c_2;

/** Wraps the ad listener told of load failures. */
public class uh2 {
    public final c_2 listener;

    public uh2(c_2 listener) {
        this.listener = listener;
    }
}
