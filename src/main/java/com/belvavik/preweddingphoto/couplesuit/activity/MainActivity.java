/*
 * Works as an entry screen: when the device is online it POSTs to a promo server for a list of
 * other apps, and offline it goes straight to StartBtnActivity and closes. The static lists
 * promos, ads and services outlive the activity and are filled by code outside it. messageHandler
 * reacts to message 1 only when services is non-empty. It then caches services as JSON under
 * "service" in the default shared preferences, shows the top section and fills a three-column grid
 * whose cells open store pages. Back shows an exit dialog that may carry an entry from ads.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvavik.preweddingphoto.couplesuit.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import app.listeners.AdResponseListener;
import app.listeners.VolleyErrorListener;
import app.listeners.SignedStringRequest;
import app.adapter.SkipAdapter;
import app.model.AppItem;
import app.model.SmallAdItem;
import app.model.MediumAdItem;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

public class MainActivity extends Activity {
    /**
     * Static lists last for the life of the process, so their contents carry over between launches
     * of this activity.
     */
    public static ArrayList<MediumAdItem> promos = new ArrayList<>();
    public static ArrayList<SmallAdItem> ads;

    public static ArrayList<AppItem> services;

    public RecyclerView serviceList;
    public Button startButton;
    public RequestQueue requestQueue;

    /**
     * Built during field initialisation, so it is tied to the looper of the thread that creates
     * the activity, the main thread, and its callback may touch views.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            // Any other message code, or an empty services list, skips all work, so nothing is
            // cached and the top section stays hidden.
            if (msg.what == 1 && MainActivity.services.size() > 0) {

                Context context = MainActivity.this;
                ArrayList<AppItem> items = MainActivity.services;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                Gson gson = new Gson();
                // Serialize the service list to JSON and cache it in the preferences
                String json;
                if (items == null) {
                    JsonNull jsonNull = JsonNull.INSTANCE;
                    StringWriter writer = new StringWriter();
                    try {
                        gson.toJson(jsonNull, gson.newJsonWriter(writer));
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    }
                    json = writer.toString();
                } else {
                    StringWriter writer = new StringWriter();
                    try {
                        // Serialised with the list's runtime class, so the stored string is a JSON
                        // array with one object per AppItem.
                        gson.toJson(items, items.getClass(), gson.newJsonWriter(writer));
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    }
                    json = writer.toString();
                }
                // apply() writes to disk in the background. The next read of "service" still sees
                // the new value at once.
                editor.putString("service", json);
                editor.apply();

                // Hidden in onCreate while the request runs; it is shown only once there is
                // something to list.
                MainActivity.this.topLayout.setVisibility(View.VISIBLE);
                MainActivity.this.serviceList.setAdapter(new SkipAdapter(MainActivity.this, MainActivity.services, new SkipAdapter.SkipSelectionListener() {
                    public void onItemClick(int pos) {
                        try {
                            // Any failure to start the store intent is caught and ignored, so a
                            // tap then does nothing.
                            MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.services.get(pos).packageName)));
                        } catch (Exception e) {
                        }
                    }
                }));
            }
            // Returning false lets Handler fall through to its own handleMessage as well.
            return false;
        }
    });


    public LinearLayout topLayout;


    public ImageView rateImage;
    public ImageView privacyImage;
    public ImageView shareImage;

    static {
        ads = new ArrayList<>();
        services = new ArrayList<>();
    }



    @Override
    public void onBackPressed() {
        // Not cancelable, so only the Yes and No buttons close the exit dialog; Yes also finishes
        // the activity.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);

        ((TextView) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });
        ((TextView) dialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The ad section starts hidden and is shown only when ads has at least one entry.
        final LinearLayout adLayout = (LinearLayout) dialog.findViewById(R.id.dAdLayout);
        adLayout.setVisibility(View.GONE);
        final TextView appTitle = (TextView) dialog.findViewById(R.id.dAppTitle);
        final TextView appDesc = (TextView) dialog.findViewById(R.id.dAppDesc);
        final Button appButton = (Button) dialog.findViewById(R.id.dAppButton);
        final ImageView appIcon = (ImageView) dialog.findViewById(R.id.dImgIcon);
        ((ImageView) dialog.findViewById(R.id.dImgBanner)).setVisibility(View.GONE);
        dialog.show();
        // One entry is picked by index. Its title, description, button text and icon fill the
        // section, and both the section and its button open that entry's store page.
        if (ads != null && ads.size() > 0) {
            final int randomPos = e.d.b.b.a.w(0, ads.size() - 1);
            adLayout.setVisibility(View.VISIBLE);
            appTitle.setText(ads.get(randomPos).title);
            appDesc.setText(ads.get(randomPos).description);
            appButton.setText(ads.get(randomPos).buttonText);
            // Glide loads the icon in the background and sets it on the ImageView once it arrives,
            // after the dialog is already visible.
            Glide.with(this).load(ads.get(randomPos).iconUrl).into(appIcon);
            adLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.ads.get(randomPos).packageName)));
                    } catch (Exception e) {
                    }
                }
            });
            appButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.ads.get(randomPos).packageName)));
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.startButton = (Button) findViewById(R.id.btnStart);
        this.startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, StartBtnActivity.class);
                // This activity then finishes so back won't
                // return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
            }
        });

        this.shareImage = (ImageView) findViewById(R.id.img_share);
        this.shareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike the image share elsewhere, this sends plain text with no chooser, so a
                // saved default app may be used directly.
                String shareString = "https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName();
                String title = MainActivity.this.getString(R.string.app_name);
                Intent i = new Intent("android.intent.action.SEND");
                i.setType("text/*");
                i.putExtra("android.intent.extra.TEXT", title + "\nDownload at : " + shareString);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainActivity.this.startActivity(i);
            }
        });
        this.rateImage = (ImageView) findViewById(R.id.img_rate);
        this.rateImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // With no app able to open the link, ActivityNotFoundException is caught and a
                    // toast is shown instead.
                    MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.privacyImage = (ImageView) findViewById(R.id.img_privacy);
        this.privacyImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("https://privacy-policy.example/app-care")));
            }
        });

        this.topLayout = (LinearLayout) findViewById(R.id.linTop1);
        this.serviceList = (RecyclerView) findViewById(R.id.recService);
        // Three columns, so for example seven services fill two full rows and one cell of a third.
        this.serviceList.setLayoutManager(new GridLayoutManager(this, 3));


        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        // isConnectedOrConnecting treats a connection that is still being set up as online.
        boolean isNet = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

        if (isNet) {
            this.topLayout.setVisibility(View.GONE);

            // Cleared first because the list is static and may still hold the results of an
            // earlier launch.
            services.clear();

            // The endpoint can be overridden with the "promo.server.url" system property;
            // otherwise the built-in default is used.
            Request<String> strReq = new SignedStringRequest(this, Request.Method.POST, System.getProperty("promo.server.url", "https://www.promo-server.example/apps/services.php"), new AdResponseListener(this), new VolleyErrorListener(this));
            // 90000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also waits
            // 90 s and the worst case is about 180 s before the error listener runs.
            strReq.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(strReq);

        } else {
            Intent intent = new Intent(this, StartBtnActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

    public void onDestroy() {
        // The queue exists only on the online path, so it is null when the offline branch was
        // taken.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
