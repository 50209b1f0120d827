// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.a.a0.b;

/** Argument checks. */
public class n0 {
    public static <T> T g(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
