/*
 * Subclass of l that only keeps the AppOpenManager passed to its constructor.
 */
package app.norrelia;

import com.belvavik.preweddingphoto.couplesuit.AppOpenManager;

import e.d.b.a.a.l;

public class AppOpenAdHolder extends l {

    public final AppOpenManager appOpenManager;

    public AppOpenAdHolder(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }
}
