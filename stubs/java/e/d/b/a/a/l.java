// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.a;

/** App-open ad load callback. */
public class l {
    public void onAdFailedToLoad(n error) {
    }
}
