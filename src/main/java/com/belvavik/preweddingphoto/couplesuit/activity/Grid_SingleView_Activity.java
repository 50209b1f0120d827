/*
 * Shows the saved creations full screen in a swipeable pager backed by the static
 * MyCreationActivity.creationPaths list, so a page index is a list index and the list must be
 * filled before this screen opens. The caller passes the page to open under the "id" extra. The
 * share and delete buttons both act on whichever page is current when tapped. Share sends that
 * file through the app's FileProvider, and delete hands its index to DeleteImageDialogListener
 * behind a Yes/No confirmation.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.belvavik.preweddingphoto.couplesuit.R;

import app.listeners.DeleteImageDialogListener;
import app.listeners.DismissDialogListener;
import app.adapter.FontPagerAdapter;

import java.io.File;
import java.util.ArrayList;

@SuppressLint({"Registered"})
public class Grid_SingleView_Activity extends Activity {
    public FontPagerAdapter adapter;
    public ImageView backButton;
    public String appName = "PreWeddingCoupleSuit";
    public LinearLayout deleteButton;
    public ViewPager pager;
    public static ArrayList<String> pageIds = new ArrayList<>();
    public LinearLayout shareButton;


    @Override
    public void onBackPressed() {
        // Closes straight away with no confirmation, the same as the on-screen back arrow.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_singleview);
        this.pager = findViewById(R.id.pager);
        this.backButton = findViewById(R.id.btn_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Grid_SingleView_Activity.this.finish();
            }
        });
        // getExtras() must return a bundle, so the launching intent has to carry at least one
        // extra; inside it getInt falls back to 0 if "id" is absent. For example, tapping the
        // third grid cell passes position 2, and the pager opens on creationPaths.get(2).
        int index = getIntent().getExtras().getInt("id");
        // The adapter gets the same static list the grid used, which keeps grid positions and
        // pager pages aligned.
        this.adapter = new FontPagerAdapter(this, MyCreationActivity.creationPaths);
        this.pager.setAdapter(this.adapter);
        // Set after the adapter is attached, so the pager has items and can move to the requested
        // index.
        this.pager.setCurrentItem(index);
        pageIds.add(String.valueOf(0));
        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageSelected(int arg0) {
                Grid_SingleView_Activity.this.pager.setCurrentItem(arg0);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        this.shareButton = findViewById(R.id.share_btn);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int currenttab = Grid_SingleView_Activity.this.pager.getCurrentItem();
                // Play Store link for this app, sent as the text that goes with the image.
                String shareString = "https://play.google.com/store/apps/details?id=" + Grid_SingleView_Activity.this.getPackageName();
                Intent i = new Intent("android.intent.action.SEND");
                i.setType("image/*");
                i.putExtra("android.intent.extra.TEXT", Grid_SingleView_Activity.this.appName + " Created By : " + shareString);
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared for the app. getUriForFile throws IllegalArgumentException
                // when the file lies outside that provider's configured paths.
                i.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(Grid_SingleView_Activity.this, Grid_SingleView_Activity.this.getPackageName() + ".provider", new File(MyCreationActivity.creationPaths.get(currenttab))));
                // The receiving app needs the read permission to open the shared content URI.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A chooser lets the user pick the target app each time instead of using a
                // remembered default.
                Grid_SingleView_Activity.this.startActivity(Intent.createChooser(i, "Share Image using..."));
            }
        });
        this.deleteButton = findViewById(R.id.del_btn);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The index is read when Delete is tapped and handed to the listener, so the page
                // showing at that moment is the one removed on Yes.
                final int currentImage = Grid_SingleView_Activity.this.pager.getCurrentItem();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Grid_SingleView_Activity.this);
                alertDialogBuilder.setTitle("Delete Image");
                alertDialogBuilder.setMessage("Are you sure you want to delete this Image?");
                alertDialogBuilder.setPositiveButton("Yes", new DeleteImageDialogListener(Grid_SingleView_Activity.this, currentImage));
                alertDialogBuilder.setNegativeButton("No", new DismissDialogListener(Grid_SingleView_Activity.this));
                alertDialogBuilder.setIcon(R.mipmap.ic_launcher_round);
                // Back dismisses the dialog without running the Yes or No listener, so nothing is
                // deleted.
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.create().show();
            }
        });
    }
}
