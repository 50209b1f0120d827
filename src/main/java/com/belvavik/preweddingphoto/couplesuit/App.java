/*
 * Starts the app-open ad load once per process, when the Application is created, and keeps the
 * manager reachable through appOpenManager.
 */
package com.belvavik.preweddingphoto.couplesuit;

import android.app.Application;

/** The app's Application: creates the AppOpenManager at start. */
public class App extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        this.appOpenManager = new AppOpenManager(this);
    }
}
