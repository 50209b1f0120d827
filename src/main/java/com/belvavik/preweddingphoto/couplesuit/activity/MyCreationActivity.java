/*
 * Lists the app's saved images in a grid. loadImages fills the static creationPaths list from the
 * "PreWedding Couple Photo Suit" folder under the path returned by a.u(). onCreate and onResume
 * both reload it, so the list is rebuilt each time the screen comes to the front.
 * Grid_SingleView_Activity pages through the same static list, so a tapped position is passed to
 * it as the page index and this activity then finishes. onCreate also requests a native ad with
 * two listeners attached.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvavik.preweddingphoto.couplesuit.R;

import e.d.b.a.a.a0.b.n0;
import e.d.b.a.a.d_2;
import e.d.b.a.e.a.bi2;
import e.d.b.a.e.a.bl2;
import e.d.b.a.e.a.e5;
import e.d.b.a.e.a.el2;
import e.d.b.a.e.a.ha;
import e.d.b.a.e.a.ii2;
import e.d.b.a.e.a.ij2;
import e.d.b.a.e.a.pi2;
import e.d.b.a.e.a.uh2;
import e.d.b.a.e.a.ui2;
import e.d.b.b.a;
import app.listeners.MyCreationAdListener;
import app.listeners.MyCreationNativeAdListener;
import app.adapter.GridAdapter;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends Activity {
    public static LinearLayout emptyLayout;
    /**
     * Shared with Grid_SingleView_Activity, which opens on an index into this list, so both
     * screens must see the same order.
     */
    public static ArrayList<String> creationPaths = new ArrayList<>();

    public static GridView creationGrid;
    public GridAdapter adapter;
    public File[] files;
    public ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);
        MyCreationActivity.creationPaths.clear();
        loadImages(new File(a.u().getPath() + "/PreWedding Couple Photo Suit/"));
        MyCreationActivity.creationGrid = (GridView) findViewById(R.id.cre_grid);
        // The adapter is given the static list, and onResume refills that list and calls
        // notifyDataSetChanged instead of building a new adapter.
        adapter = new GridAdapter(this, MyCreationActivity.creationPaths);
        MyCreationActivity.creationGrid.setAdapter(adapter);
        MyCreationActivity.creationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent(getApplicationContext(), Grid_SingleView_Activity.class);
                i.putExtra("id", position);
                startActivity(i);
                finish();
            }
        });
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Ad setup runs in the order its log messages name: add a native-ad listener, set an ad
        // listener, build a loader, then load a request. Each RemoteException is logged and the
        // remaining steps still run.
        String unit = this.getResources().getString(R.string.admob_ad_unit_id);
        n0.g(this, "context cannot be null");
        ii2 adClient = ui2.j.b;
        ha adapterFactory = new ha();
        ij2 nativeAds = (ij2) new pi2(adClient, MyCreationActivity.this, unit, adapterFactory).b(this, false);

        try {
            nativeAds.D5(new e5(new MyCreationNativeAdListener(this)));
        } catch (RemoteException e3) {
            e.d.b.a.a.y.a.N1("Failed to add google native ad listener", e3);
        }

        try {
            nativeAds.V4(new uh2(new MyCreationAdListener(this)));
        } catch (RemoteException e10) {
            e.d.b.a.a.y.a.N1("Failed to set AdListener.", e10);
        }

        d_2 adLoader = null;
        try {
            adLoader = new d_2(this, nativeAds.N5());
        } catch (RemoteException e15) {
            e.d.b.a.a.y.a.J1("Failed to build AdLoader.", e15);
        }

        el2 builder = new el2();
        builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        bl2 adRequest = new bl2(builder);

        try {
            adLoader.b.B5(bi2.a(adLoader.a_4, adRequest));
        } catch (RemoteException e13) {
            e.d.b.a.a.y.a.J1("Failed to load ad.", e13);
        }

        MyCreationActivity.emptyLayout = (LinearLayout) findViewById(R.id.empty_video);
        // Checked once, after the load in onCreate.
        if (creationPaths.isEmpty()) {
            MyCreationActivity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            MyCreationActivity.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills creationPaths in the reverse of the order listFiles returns. Files of 1024 bytes or
     * less are skipped. The rest are kept only if the path contains ".jpg", ".png" or ".jpeg"
     * anywhere, not only at the end. For example, an 800-byte photo.jpg is skipped, a 5000-byte
     * photo.png is added, and a 2 KB "x.jpg.tmp" is also added. A missing or unreadable folder
     * makes listFiles return null, which leaves the list empty and shows "Empty Folder".
     */
    public final void loadImages(File root) {
        MyCreationActivity.creationPaths.clear();
        this.files = root.listFiles();
        if (this.files != null) {
            for (int i = this.files.length - 1; i >= 0; i--) {
                String filePath = this.files[i].toString();
                File fileBmp = new File(filePath);
                // Logs the size as both tag and message.
                Log.d("" + fileBmp.length(), "" + fileBmp.length());
                if (fileBmp.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else if (fileBmp.toString().contains(".jpg") || fileBmp.toString().contains(".png") || fileBmp.toString().contains(".jpeg")) {
                    MyCreationActivity.creationPaths.add(filePath);
                }
            }
            return;
        }
        Toast.makeText(this, "Empty Folder", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        try {
            // Reloads whenever the screen returns to the front, so files that were added or
            // deleted meanwhile are reflected. Exceptions are only printed.
            MyCreationActivity.creationPaths.clear();
            loadImages(new File(a.u().getPath() + "/PreWedding Couple Photo Suit/"));
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
