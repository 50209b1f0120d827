// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.a;

/** A load error. */
public class n {
    public static final int NO_FILL = 3;

    public final int code;
    public final String message;

    public n(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
