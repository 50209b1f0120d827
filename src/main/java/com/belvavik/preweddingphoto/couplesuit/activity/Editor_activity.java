/*
 * Runs the photo editor screen: the cropped photo is shown over a background, and the user can add
 * an overlay with adjustable opacity, stickers and text, each sticker or text item becoming a
 * movable layer in mainFrame. The tool buttons route through onClick, which shows one panel at a
 * time, and the text tool returns through onActivityResult. Saving draws mainFrame into a bitmap,
 * writes it as a JPEG, asks the media scanner to index it and then opens the share screen. An
 * interstitial ad may be shown first. The back key asks for confirmation in a dialog that may also
 * show a promoted app taken from MainActivity.promos.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import util.TextBuilder;
import app.adapter.BackgroundAdapter;
import app.adapter.OverlayAdapter;
import app.adapter.StickerAdapter;
import app.listeners.AdVisibilityListener;
import app.listeners.BackClickListener;
import app.listeners.ClipartView;
import app.listeners.ImageItemClickListener;
import com.editor.photo.core.listeners.MediaScanListener;
import app.listeners.ShareNavigationAdListener;
import app.overlay.OverlayItem;
import app.touch.ImageTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belvavik.preweddingphoto.couplesuit.R;
import com.belvavik.preweddingphoto.couplesuit.view.HorizontalListView;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * All four tool buttons and the save button share this activity as their click listener; the back
 * arrow and the layers use their own listeners.
 */
public class Editor_activity extends AppCompatActivity implements View.OnClickListener {

    public AdView bannerAd;
    public FrameLayout adContainer;
    public ImageView imageDisplay, background, backButton, overlayBg;
    public LinearLayout saveButton, textureButton, stickerButton, textButton, bgButton, overlayListLayout;
    public HorizontalListView overlayGallery;
    public SeekBar overlaySeekBar;
    public FrameLayout mainFrame;
    public TextView headingText;
    /**
     * Static, so the last composed image and its path can be read without a reference to this
     * activity instance; both are set only by a successful save run.
     */
    public static Bitmap savedBitmap;
    public RecyclerView bgList;
    public BackgroundAdapter bgAdapter;
    public static String savedImagePath;
    public static ProgressDialog progressDialog;
    public ArrayList<OverlayItem> overlayItems;
    public Bitmap composedBitmap;
    public InterstitialAd interstitialAd;
    /**
     * Thirteen background drawables passed to BackgroundAdapter in onCreate; the list jumps from
     * b12 to b15.
     */
    public int[] bgDrawables = new int[]{R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5,
            R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10, R.drawable.b11, R.drawable.b12, R.drawable.b15,};

    /**
     * Thirty-two sticker drawables, given to a new StickerAdapter each time the sticker panel is
     * toggled.
     */
    public Integer[] stickerDrawables = {R.drawable.s1, R.drawable.s2, R.drawable.s3,
            R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7,
            R.drawable.s8, R.drawable.s9, R.drawable.s10, R.drawable.s11,
            R.drawable.s12, R.drawable.s13, R.drawable.s14, R.drawable.s15,
            R.drawable.s16, R.drawable.s17, R.drawable.s18, R.drawable.s19,
            R.drawable.s20, R.drawable.s21, R.drawable.s22, R.drawable.s23,
            R.drawable.s24, R.drawable.s25, R.drawable.s26, R.drawable.s27,
            R.drawable.s28, R.drawable.s29, R.drawable.s30, R.drawable.s31,
            R.drawable.s32,
    };
    public StickerAdapter stickerAdapter;
    public HorizontalListView stickerList;
    public View bgView, textureView, stickerView, textPanel;
    /**
     * Id for the next layer added by addImageLayer; it is post-incremented, so the first layer
     * gets 1000, the second 1001, and so on.
     */
    public int nextViewId = 1000;

    /**
     * Checked as a group before saving; only onGranted goes on to write the file.
     */
    public String[] requiredPermissions =
            {android.Manifest.permission.INTERNET,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.ACCESS_NETWORK_STATE};

    /**
     * Records what triggered the interstitial, 0 for leaving the editor and 1 after a save, and is
     * set before show() is called; when no ad is loaded each path acts at once instead.
     */
    public int pendingAdAction = 0;

    /**
     * Request code 1 matches the startActivityForResult call in the text case of onClick; the
     * text, size, colour and typeface are read from TextActivity's static fields, not from the
     * returned Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String rawText = TextActivity.enteredText;
            float size = TextActivity.textSize;
            int color = TextActivity.textColor;
            Typeface typeface = TextActivity.typeface;
            Paint textPaint = new Paint();
            textPaint.setTextSize(size);
            textPaint.setColor(color);
            textPaint.setTypeface(typeface);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // ascent() is negative, so its absolute value is the distance from the top of the
            // bitmap to the baseline; drawing at y = baseline keeps the tallest glyphs from being
            // clipped.
            float baseline = Math.abs(textPaint.ascent());
            int bitmapWidth = (int) (textPaint.measureText(rawText) + 0.5f);
            // Height spans ascent plus descent, rounded by adding 0.5 and truncating; for example
            // ascent -28 and descent 7 give baseline 28 and height (int) 35.5 = 35.
            int bitmapHeight = (int) (textPaint.descent() + baseline + 0.5f);
            Bitmap textBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(textBitmap);
            canvas.drawText(rawText, 0, baseline, textPaint);
            // The rendered text becomes a layer like any sticker, so from here on it is moved,
            // scaled and deleted the same way.
            addImageLayer(this, textBitmap);
        }
    }

    /**
     * Every back press builds a fresh non-cancelable dialog, so the user must choose yes or no; a
     * tap outside does not close it.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);
        TextView yes = dialog.findViewById(R.id.btn_yes);
        TextView no = dialog.findViewById(R.id.btn_no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving sets action 0 before showing the ad; without a loaded ad the dialog is
                // closed and the activity finishes straight away.
                pendingAdAction = 0;
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final LinearLayout dAdLayout = dialog.findViewById(R.id.dAdLayout);
        // The promo block stays hidden unless there is at least one promo to show.
        dAdLayout.setVisibility(View.GONE);
        final TextView appTitle = dialog.findViewById(R.id.dAppTitle);
        final TextView appDesc = dialog.findViewById(R.id.dAppDesc);
        final Button appBtn = dialog.findViewById(R.id.dAppButton);
        final ImageView appIcon = dialog.findViewById(R.id.dImgIcon);
        final ImageView appImg = dialog.findViewById(R.id.dImgBanner);
        appImg.setVisibility(View.VISIBLE);
        if (MainActivity.promos != null && MainActivity.promos.size() > 0) {
            // The index comes from e.d.b.b.a.w, called with the bounds 0 and size - 1, and is
            // captured as final so both click handlers below open the same promo that is
            // displayed.
            final int randomIndex = e.d.b.b.a.w(0, MainActivity.promos.size() - 1);
            dAdLayout.setVisibility(View.VISIBLE);
            appTitle.setText(MainActivity.promos.get(randomIndex).title);
            appDesc.setText(MainActivity.promos.get(randomIndex).description);
            appBtn.setText(MainActivity.promos.get(randomIndex).buttonText);
            Glide.with(this)
                    .load(MainActivity.promos.get(randomIndex).iconUrl)
                    .into(appIcon);
            Glide.with(this)
                    .load(MainActivity.promos.get(randomIndex).bannerUrl)
                    .into(appImg);
            // The whole promo block and its button both open the promoted package's store page
            // through ACTION_VIEW; any exception from startActivity is caught so the dialog stays
            // open.
            dAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.promos.get(randomIndex).packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            });
            appBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.promos.get(randomIndex).packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * The tool buttons: each toggles its panel; text opens the text screen and save saves.
     */
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // The three panel cases each hide the other panels first, so at most one panel is open at
        // a time; hideEditControls also runs before the toggle, hiding every layer's handles.
        switch (v.getId()) {
            case R.id.texture:
                hideEditControls();
                bgList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                stickerView.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);
                // A second tap on the same button closes the panel.
                if (overlayListLayout.getVisibility() == View.VISIBLE) {
                    textureView.setVisibility(View.GONE);
                    overlayListLayout.setVisibility(View.GONE);
                } else {
                    overlayListLayout.setVisibility(View.VISIBLE);
                    headingText.setText("Overlay");
                    textureView.setVisibility(View.VISIBLE);
                }
                // The overlay list is rebuilt on every tap, including the tap that closes the
                // panel: a "none" entry first, then o_1 to o_15, sixteen items in all.
                overlayItems = new ArrayList<>();
                TextBuilder.addOverlayItem(R.drawable.none, R.drawable.trans, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_1, R.drawable.o_1, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_2, R.drawable.o_2, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_3, R.drawable.o_3, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_4, R.drawable.o_4, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_5, R.drawable.o_5, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_6, R.drawable.o_6, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_7, R.drawable.o_7, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_8, R.drawable.o_8, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_9, R.drawable.o_9, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_10, R.drawable.o_10, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_11, R.drawable.o_11, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_12, R.drawable.o_12, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_13, R.drawable.o_13, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_14, R.drawable.o_14, overlayItems);
                TextBuilder.addOverlayItem(R.drawable.o_15, R.drawable.o_15, overlayItems);

                overlayGallery.setAdapter(new OverlayAdapter(this, overlayItems));
                // setProgress runs before this listener is attached, so on the first opening it
                // does not change overlayBg's alpha by itself.
                overlaySeekBar.setProgress(80);
                overlaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Alpha is progress divided by 450, so a progress of 80 gives about 0.18
                        // and 450 gives full opacity.
                        overlayBg.setAlpha(progress / 450.0F);
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                overlayGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The tapped position indexes overlayItems directly, so the list and the
                        // adapter must hold the same items in the same order.
                        overlayBg.setImageResource(overlayItems.get(i).imageRes);
                    }
                });
                return;
            // Handles are hidden before the permission check and again inside onGranted, because
            // the capture below draws whatever children of mainFrame are visible.
            case R.id.save:
                hideEditControls();
                Permissions.check(Editor_activity.this, requiredPermissions, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        hideAllPanels();
                        progressDialog = new ProgressDialog(Editor_activity.this);
                        progressDialog.setMessage("please wait...");
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        hideEditControls();
                        Log.v("TAG", "saveImageInCache is called");
                        // The bitmap takes mainFrame's current size, and draw() renders the
                        // background, photo, overlay and every layer into it, giving one flat
                        // image of the edit.
                        composedBitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(composedBitmap);
                        mainFrame.draw(canvas);
                        savedBitmap = composedBitmap;
                        Log.v("TAG", "saveImageInCache is called");
                        // The folder sits under the directory returned by e.d.b.b.a.u; mkdirs
                        // creates it on the first save and is harmless when it already exists.
                        File file = e.d.b.b.a.u();
                        File myDir = new File(file.getAbsolutePath() + "/PreWedding Couple Photo Suit");
                        myDir.mkdirs();
                        // The name is a timestamp to the second, so two saves within the same
                        // second share a name and the later write replaces the earlier file.
                        String fname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
                        File mediaFile = new File(myDir, fname);
                        mediaFile.renameTo(mediaFile);
                        savedImagePath = file.getAbsolutePath() + "/PreWedding Couple Photo Suit/" + fname;
                        Log.d("cache uri=", savedImagePath);
                        // try-with-resources closes the stream even when compress or the scan
                        // calls throw, and any exception sends control to the catch below.
                        try (OutputStream fOut = new FileOutputStream(mediaFile)) {
                            composedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.flush();
                            fOut.close();
                            // The scan and this broadcast start only after the file is fully
                            // written and closed.
                            MediaScannerConnection.scanFile(Editor_activity.this, new String[]{mediaFile.toString()}, null, new MediaScanListener(Editor_activity.this));
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(savedImagePath))));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On failure the progress dialog is closed and the method returns, so
                            // neither the ad nor the share screen is reached.
                            progressDialog.dismiss();
                            Toast.makeText(Editor_activity.this, "Image not saved !", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only a successful write gets here; action 1 is recorded before the ad,
                        // and without a loaded ad Share_Activity is opened directly.
                        pendingAdAction = 1;
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            startActivity(new Intent(Editor_activity.this, Share_Activity.class));
                        }
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast.makeText(Editor_activity.this, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            case R.id.sticker:
                // Same toggle pattern as the overlay case: the other panels are closed and a
                // second tap on the sticker button closes this one.
                bgList.setVisibility(View.GONE);
                overlayListLayout.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                textureView.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);

                hideEditControls();
                if (stickerList.getVisibility() == View.VISIBLE) {
                    stickerList.setVisibility(View.GONE);
                    stickerView.setVisibility(View.GONE);
                } else {
                    stickerList.setVisibility(View.VISIBLE);
                    headingText.setText("Sticker");
                    stickerView.setVisibility(View.VISIBLE);
                }
                // A new adapter and click listener are set on every tap; ImageItemClickListener
                // receives this activity.
                stickerAdapter = new StickerAdapter(this, stickerDrawables);
                stickerList.setAdapter(stickerAdapter);
                stickerList.setOnItemClickListener(new ImageItemClickListener(this));
                return;
            case R.id.text:
                // Unlike the toggle cases this does not hide layer handles; it closes every panel,
                // shows the text panel and waits for onActivityResult with request code 1.
                hideAllPanels();
                textPanel.setVisibility(View.VISIBLE);
                startActivityForResult(new Intent(this, TextActivity.class), 1);
                return;
            case R.id.lyout_bg:
                // The background list keeps the adapter set in onCreate, so this case only toggles
                // visibility.
                overlayListLayout.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                textureView.setVisibility(View.GONE);
                stickerView.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);

                hideEditControls();
                if (bgList.getVisibility() == View.VISIBLE) {
                    bgList.setVisibility(View.GONE);
                    bgView.setVisibility(View.GONE);
                } else {
                    bgList.setVisibility(View.VISIBLE);
                    headingText.setText("Background");
                    bgView.setVisibility(View.VISIBLE);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Wires every view once, then loads ads; the photo comes from the static
     * CoupleTraditionalLayout.croppedBitmap, so that field must be set before this screen starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_activity);
        imageDisplay = (ImageView) findViewById(R.id.image_display);
        imageDisplay.setImageBitmap(CoupleTraditionalLayout.croppedBitmap);
        // ImageTouchListener lets the user move the photo by touch within the frame.
        imageDisplay.setOnTouchListener(new ImageTouchListener());
        background = (ImageView) findViewById(R.id.background);
        overlayBg = (ImageView) findViewById(R.id.overlay_bg);
        textureButton = ((LinearLayout) findViewById(R.id.texture));
        textureButton.setOnClickListener(this);
        saveButton = ((LinearLayout) findViewById(R.id.save));
        saveButton.setOnClickListener(this);
        bgButton = ((LinearLayout) findViewById(R.id.lyout_bg));
        bgButton.setOnClickListener(this);
        stickerButton = ((LinearLayout) findViewById(R.id.sticker));
        stickerButton.setOnClickListener(this);
        textButton = ((LinearLayout) findViewById(R.id.text));
        textButton.setOnClickListener(this);
        overlayGallery = ((HorizontalListView) findViewById(R.id.fmoverlay));
        overlayListLayout = ((LinearLayout) findViewById(R.id.overlay_list));
        overlaySeekBar = ((SeekBar) findViewById(R.id.overlay_seekbar));
        mainFrame = ((FrameLayout) findViewById(R.id.main_frame));
        bgList = ((RecyclerView) findViewById(R.id.bg_list));
        bgList.setHasFixedSize(true);
        bgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bgAdapter = new BackgroundAdapter(this, bgDrawables);
        bgList.setAdapter(bgAdapter);
        stickerList = ((HorizontalListView) findViewById(R.id.stickerlist));
        TextView lblButtonText = ((TextView) findViewById(R.id.text_bg));
        TextView lblButtonText2 = ((TextView) findViewById(R.id.text_overlay));
        TextView lblButtonText3 = ((TextView) findViewById(R.id.text_sticker));
        TextView lblButtonText4 = ((TextView) findViewById(R.id.text_text));
        ImageView btnImage = ((ImageView) findViewById(R.id.bg1));
        ImageView btnImage2 = ((ImageView) findViewById(R.id.overlay1));
        ImageView btnImage3 = ((ImageView) findViewById(R.id.sticker1));
        ImageView btnImage4 = ((ImageView) findViewById(R.id.text1));
        backButton = (ImageView) findViewById(R.id.ll_back);
        backButton.setOnClickListener(new BackClickListener(this));
        headingText = (TextView) findViewById(R.id.txt_e_heading);
        TextView lblEditingNote = (TextView) findViewById(R.id.dLoading);
        bgView = findViewById(R.id.bg_view);
        textureView = findViewById(R.id.t_view);
        stickerView = findViewById(R.id.sti_view);
        textPanel = findViewById(R.id.txt_view);
        // All four panel markers start hidden, matching the closed state the onClick toggles
        // expect.
        bgView.setVisibility(View.GONE);
        textureView.setVisibility(View.GONE);
        stickerView.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Posted so it runs after layout, when adContainer has a measured width; before layout
        // getWidth() returns 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                bannerAd = new AdView(Editor_activity.this);
                bannerAd.setAdUnitId(getString(R.string.admob_banner_ads));
                adContainer.removeAllViews();
                adContainer.addView(bannerAd);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                // If the container still reports 0 the full screen width is used instead; the
                // result is converted from pixels to dp, for example 1080 px at density 2.75 gives
                // 392.
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);

                // The dp width computed above is passed to AdSize.a together with this activity.
                AdSize adSize = AdSize.a(Editor_activity.this, adWidth);

                bannerAd.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);
                bannerAd.setAdListener(new AdVisibilityListener(Editor_activity.this));
            }
        });

        // The interstitial is requested at creation so it has time to load before save or exit;
        // both paths check isLoaded and fall back when it is not ready.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(Editor_activity.this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interestial_ads));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new ShareNavigationAdListener(this));
        }
    }

    /**
     * Hides the delete, rotate and scale buttons and the frame of each ClipartView child of
     * mainFrame, leaving the layer image itself visible; children of other types are skipped.
     */
    public void hideEditControls() {
        for (int i = 0; i < mainFrame.getChildCount(); i++) {
            if (mainFrame.getChildAt(i) instanceof ClipartView) {
                ClipartView clipart = (ClipartView) mainFrame.getChildAt(i);
                clipart.deleteButton.setVisibility(View.INVISIBLE);
                clipart.rotateButton.setVisibility(View.INVISIBLE);
                clipart.scaleButton.setVisibility(View.INVISIBLE);
                clipart.frameImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * bannerAd is still null if the posted runnable never ran, hence the check.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Wraps a bitmap in a new ClipartView layer on top of mainFrame, giving it the full real
     * screen size in pixels.
     */
    public void addImageLayer(Context context, Bitmap bitmap) {
        int screenWidth = 0;
        int screenHeight = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        try {
            // If neither lookup succeeds, width and height stay 0 and the layer is still created
            // with those values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            } else {
                // Older platforms only expose the raw screen size through hidden Display methods
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                // getRawHeight is looked up outside this inner try, so its NoSuchMethodException
                // is caught by the outer handler; failures in the invoke calls are only printed.
                try {
                    screenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                    screenHeight = (Integer) getRawHeight.invoke(display);
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        ClipartView clipart = new ClipartView(context, bitmap, screenWidth, screenHeight);
        // The layer is added last, so it is drawn above every earlier child of mainFrame,
        // including older layers.
        mainFrame.addView(clipart);
        clipart.setId(nextViewId++);
        // Tapping a layer hides the handles of all layers.
        clipart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideEditControls();
            }
        });
    }

    /**
     * Closes every panel and marker at once, as before saving and before opening the text screen;
     * layer handles are left as they are.
     */
    public final void hideAllPanels() {
        stickerList.setVisibility(View.GONE);
        bgList.setVisibility(View.GONE);
        overlayListLayout.setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);
        textureView.setVisibility(View.GONE);
        stickerView.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);
    }
}
