/*
 * Loads one portrait app-open ad as soon as it is constructed and passes the result to an
 * AppOpenAdHolder that receives this manager.
 */
package com.belvavik.preweddingphoto.couplesuit;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.norrelia.AppOpenAdHolder;

/**
 * Asks for an app-open ad when the app starts, with an AppOpenAdHolder as the callback. No ad is
 * ever shown.
 */
public class AppOpenManager {
    public static final String AD_UNIT_ID = "app-open-ad-unit";

    public final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
        // The request starts inside the constructor, so every new instance makes a fresh load.
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAdHolder(this));
    }
}
