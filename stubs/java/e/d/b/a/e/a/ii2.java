// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.e.a;

/** The ad service client. */
public class ii2 {
}
