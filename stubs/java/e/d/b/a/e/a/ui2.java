// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.e.a;

/** Holds the shared ad service client b. */
public class ui2 {
    public static final ui2 j = new ui2();

    public final ii2 b = new ii2();
}
