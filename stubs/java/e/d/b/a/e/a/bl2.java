// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.e.a;

/** An ad request built from el2. */
public class bl2 {
    public bl2(el2 builder) {
    }
}
