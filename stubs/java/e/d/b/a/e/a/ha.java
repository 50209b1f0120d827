// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.e.a;

/** Mediation adapter factory. */
public class ha {
}
