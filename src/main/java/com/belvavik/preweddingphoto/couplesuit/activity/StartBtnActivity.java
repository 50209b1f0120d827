/*
 * Runs the start screen. onCreate starts loading an interstitial, wires the two buttons to open
 * and fills a three-column grid of promoted apps. It also requests a native ad. open records the
 * requested screen in pendingTarget and either shows the ready interstitial, leaving the next step
 * to StartAdListener, or starts the screen at once. Tapping a grid item opens that app's store
 * page.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.preweddingphoto.couplesuit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import e.d.b.a.a.a0.b.n0;
import e.d.b.a.a.d_2;
import e.d.b.a.e.a.bi2;
import e.d.b.a.e.a.bl2;
import e.d.b.a.e.a.e5;
import e.d.b.a.e.a.el2;
import e.d.b.a.e.a.ha;
import e.d.b.a.e.a.ij2;
import e.d.b.a.e.a.pi2;
import e.d.b.a.e.a.uh2;
import e.d.b.a.e.a.ui2;
import app.adapter.StartAdapter;
import app.listeners.NativeAdBinder;
import app.listeners.StartAdListener;
import app.listeners.StartBtnAdListener;
import app.model.AppItem;

import java.util.ArrayList;

/**
 * The start screen: opens the couple screen or My Creation (through the interstitial when one is
 * loaded), lists up to six promo apps and shows a native ad.
 */
public class StartBtnActivity extends Activity implements StartAdapter.StartSelectionListener {
    public InterstitialAd interstitialAd;
    /**
     * Screen to open after the interstitial: 0 CoupleTraditionalLayout, 1 MyCreationActivity.
     */
    public int pendingTarget;
    public ArrayList<AppItem> appList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_btn);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interestial_ads));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd is called and is given this activity.
        interstitialAd.setAdListener(new StartAdListener(this));

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                open(0, CoupleTraditionalLayout.class);
            }
        });
        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                open(1, MyCreationActivity.class);
            }
        });

        // MainActivity.services is used first; only when it is empty is the list cached under the
        // service preference parsed, and when that is missing too, appList stays empty.
        appList = MainActivity.services;
        if (appList.isEmpty()) {
            String json = PreferenceManager.getDefaultSharedPreferences(this).getString("service", null);
            if (json != null) {
                // The TypeToken subclass keeps the element type, so Gson builds AppItem objects
                // rather than generic maps.
                appList = new Gson().fromJson(json, new TypeToken<ArrayList<AppItem>>() {}.getType());
            }
        }
        RecyclerView appView = (RecyclerView) findViewById(R.id.recService);
        // Lays out three items per row.
        appView.setLayoutManager(new GridLayoutManager(this, 3));
        appView.setAdapter(new StartAdapter(this, appList, this));

        // Sets up the native ad, giving NativeAdBinder and StartBtnAdListener this activity; a
        // RemoteException from any step is caught, and the screen goes on without the ad.
        try {
            n0.g(this, "context cannot be null");
            ij2 nativeAds = (ij2) new pi2(ui2.j.b, this, getString(R.string.admob_ad_unit_id), new ha()).b(this, false);
            nativeAds.D5(new e5(new NativeAdBinder(this)));
            nativeAds.V4(new uh2(new StartBtnAdListener(this)));
            d_2 adLoader = new d_2(this, nativeAds.N5());
            adLoader.b.B5(bi2.a(adLoader.a_4, new bl2(new el2())));
        } catch (RemoteException e13) {
            e.d.b.a.a.y.a.J1("Failed to load ad.", e13);
        }
    }

    /**
     * Shows the interstitial when loaded (StartAdListener opens the screen after it), else opens
     * the screen at once.
     */
    public void open(int target, Class<?> screen) {
        // Set in both branches; the direct branch starts the screen from the class argument
        // instead.
        pendingTarget = target;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(this, screen));
        }
    }

    @Override
    public void onItemSelected(int position) {
        try {
            // The store address is built from the tapped item's package name; any exception, such
            // as no app able to view the link, is caught, and the tap then does nothing.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(position).packageName)));
        } catch (Exception e) {
        }
    }
}
