// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.a;

/** Ad listener: A() loaded, F() opened, n() closed, h() clicked, u(error) failed to load. */
public class c_2 {
    public void A() {
    }

    public void F() {
    }

    public void n() {
    }

    public void h() {
    }

    public void u(n error) {
    }
}
