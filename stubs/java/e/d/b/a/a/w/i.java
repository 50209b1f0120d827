// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.a.w;

/** A native ad, and the listener told when one has loaded (never, here). */
public abstract class i {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public interface a {
        void m(i nativeAd);
    }
}
