// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.e.a;

import java.util.ArrayList;

/** Ad request builder; d holds test device ids. */
public class el2 {
    public final ArrayList<String> d = new ArrayList<>();
}
