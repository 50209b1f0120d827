// Stand-in for the mobile-ads SDK: loads no ad.
package e.d.b.a.e.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import e.d.b.a.a.n;

/**
 * Native-ad loader builder (D5 native-ad listener, V4 ad listener, N5 build), and the loader it
 * builds (B5 load). A load always fails: the ad listener's u(...) runs later on the main thread.
 */
public class ij2 {
    public uh2 adListener;

    public void D5(e5 nativeAdListener) throws RemoteException {
        // No ad ever loads, so the native-ad listener is never called.
    }

    public void V4(uh2 listener) throws RemoteException {
        this.adListener = listener;
    }

    public ij2 N5() throws RemoteException {
        return this;
    }

    public void B5(bl2 request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.listener.u(new n(n.NO_FILL, "No fill"));
                }
            }
        });
    }
}
