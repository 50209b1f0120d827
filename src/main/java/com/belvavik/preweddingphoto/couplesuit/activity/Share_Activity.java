/*
 * Shows the image Editor_activity has just saved and offers ways to share it. It reads three
 * static fields of Editor_activity: progressDialog, dismissed on creation, savedBitmap for the
 * preview, and savedImagePath for the path text and the shared file, so all three must be set
 * first. Every button goes to one onClick, which builds a SEND intent for the saved file. It then
 * picks by view id between back, home, a chooser, or sending straight to one named app. onCreate
 * also requests a native ad the same way MyCreationActivity does.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.belvavik.preweddingphoto.couplesuit.R;

import de.hdodenhof.circleimageview.CircleImageView;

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
import app.listeners.ShareAdListener;
import app.listeners.ShareNativeAdListener;

import java.io.File;

public class Share_Activity extends Activity implements View.OnClickListener {
    public static final int defaultCode = 0;
    public String appName = "PreWeddingCoupleSuit";
    public ImageView backImage;
    public LinearLayout facebookButton;
    public CircleImageView finalImage;
    public LinearLayout instagramButton;
    public ImageView homeImage;
    public TextView pathText;
    public LinearLayout shareButton;
    public LinearLayout whatsappButton;

    @Override
    public void onClick(View v) {
        // The share intent is built before the switch, so every click, even back or home, first
        // turns savedImagePath into a content URI through the FileProvider.
        String shareString = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent i = new Intent("android.intent.action.SEND");
        i.setType("image/*");
        i.putExtra("android.intent.extra.TEXT", this.appName + "\n Created By : " + shareString);
        i.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(Editor_activity.savedImagePath)));
        // The read permission lets the target app read the file behind the content URI.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Set by each direct-share case and shown in the toast after the switch if that app could
        // not be started.
        String msg = "";
        switch (v.getId()) {
            case R.id.imageBack:
                onBackPressed();
                return;
            case R.id.img_home:
                Intent intent = new Intent(this, StartBtnActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TOP and CLEAR_TASK together empty the task so
                // StartBtnActivity becomes its only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return;
            // Errors from the chooser are only printed; no toast is shown on this path.
            case R.id.sharebtn:
                try {
                    startActivity(Intent.createChooser(i, "Share Image using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // setPackage limits the intent to one app. If that app is not installed, startActivity
            // throws, the catch breaks out of the switch and the toast follows. For example, with
            // no WhatsApp installed the user sees "WhatsApp doesn't installed".
            case R.id.share_fb:
                msg = "Facebook doesn't installed";
                try {
                    i.setPackage("com.facebook.katana");
                    startActivity(i);
                    return;
                } catch (Exception e) {
                    break;
                }
            case R.id.share_insta:
                msg = "Instagram doesn't installed";
                try {
                    i.setPackage("com.instagram.android");
                    startActivity(i);
                    return;
                } catch (Exception e) {
                    break;
                }
            case R.id.share_wp:
                msg = "WhatsApp doesn't installed";
                try {
                    i.setPackage("com.whatsapp");
                    startActivity(i);
                    return;
                } catch (Exception e) {
                    break;
                }
            // Other views using this listener, such as the preview image, land here and do
            // nothing.
            default:
                return;
        }
        // Reached only when the chosen app could not be started
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The progress dialog belongs to Editor_activity and must still be non-null when this
        // screen is created.
        Editor_activity.progressDialog.dismiss();

        this.finalImage = (CircleImageView) findViewById(R.id.ivFinalImage);
        // Shows the bitmap held in memory rather than reading the saved file back from disk.
        this.finalImage.setImageBitmap(Editor_activity.savedBitmap);
        this.finalImage.setOnClickListener(this);

        this.backImage = (ImageView) findViewById(R.id.imageBack);
        this.backImage.setOnClickListener(this);


        this.shareButton = (LinearLayout) findViewById(R.id.sharebtn);
        this.shareButton.setOnClickListener(this);
        this.pathText = (TextView) findViewById(R.id.img_path);
        this.pathText.setText(Editor_activity.savedImagePath);
        this.facebookButton = (LinearLayout) findViewById(R.id.share_fb);
        this.facebookButton.setOnClickListener(this);
        this.whatsappButton = (LinearLayout) findViewById(R.id.share_wp);
        this.whatsappButton.setOnClickListener(this);
        this.instagramButton = (LinearLayout) findViewById(R.id.share_insta);
        this.instagramButton.setOnClickListener(this);
        this.homeImage = (ImageView) findViewById(R.id.img_home);
        this.homeImage.setOnClickListener(this);

        // Same ad sequence as MyCreationActivity: listeners, loader, then request, with each
        // RemoteException logged and setup carried on.
        String unit = getResources().getString(R.string.admob_ad_unit_id);
        n0.g(this, "context cannot be null");
        ii2 adClient = ui2.j.b;
        ha adapterFactory = new ha();
        ij2 nativeAds = (ij2) new pi2(adClient, this, unit, adapterFactory).b(this, false);

        try {
            nativeAds.D5(new e5(new ShareNativeAdListener(this)));
        } catch (RemoteException e3) {
            e.d.b.a.a.y.a.N1("Failed to add google native ad listener", e3);
        }

        try {
            nativeAds.V4(new uh2(new ShareAdListener(this)));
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
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
