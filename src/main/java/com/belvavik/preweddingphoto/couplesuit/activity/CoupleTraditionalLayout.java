/*
 * Lets the user pick two photos, one per partner, crop each, place them over a chosen frame image,
 * and flatten the result into one trimmed bitmap for the editor. Each picture goes from a gallery
 * pick to FreeCropActivity and back, after which the static boyOriginal or girlOriginal bitmap is
 * shown and boyPicked or girlPicked is set; the swap and done actions do nothing but prompt until
 * both flags are true. A row of tool buttons toggles one option panel at a time (frames, image
 * choice, flip, eraser, skin colour), with resetViews hiding the small indicator views before each
 * switch. On done, CropTask draws mainFrame into a bitmap on the UI thread, finds the box around
 * its non-transparent pixels in the background, stores the cut in the static croppedBitmap and
 * starts Editor_activity. The static fields outlive any one instance of this screen, which is why
 * leaving through the back dialog clears both pick flags.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavik.preweddingphoto.couplesuit.R;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.listeners.AdPlacementListener;
import app.listeners.ColorTintClickListener;
import app.listeners.TemplateClickListener;
import app.touch.ImageTouchListener;

import java.util.ArrayList;

public class CoupleTraditionalLayout extends AppCompatActivity {
    public ImageView backImage;
    /**
     * True while manImage is not mirrored; the boy flip handler sets it false when it rotates the
     * view to 180 degrees and true again when it rotates it to 360.
     */
    public boolean boyFlipped;
    /**
     * Holds only the bitmap decoded from the eraser output file for request 23; it is recycled
     * before each replacement and again in onDestroy.
     */
    public Bitmap boyBitmap;
    public ImageView manImage;
    public LinearLayout flipBoyButton;
    public LinearLayout flipGirlButton;
    /**
     * Cropped pictures that are read here after FreeCropActivity or an eraser screen returns with
     * RESULT_OK; this activity only reads them and never assigns them, and the swap action just
     * changes which view shows which.
     */
    public static Bitmap boyOriginal;
    public static Bitmap girlOriginal;
    public LinearLayout changeButton;
    /**
     * Static, so the values outlive this instance; each is set true only on a successful crop
     * result (101 or 102) and set false only by the Yes button of the back dialog.
     */
    public static boolean boyPicked;
    public static boolean girlPicked;
    public boolean girlFlipped;
    public LinearLayout firstImageLayout;
    public LinearLayout secondImageLayout;
    /**
     * True while each view shows its own picture (manImage with boyOriginal, womanImage with
     * girlOriginal); each successful change click inverts it.
     */
    public boolean photosSwapped;
    public ImageView womanImage;
    public Bitmap girlBitmap;
    public LinearLayout eraseGirlLayout;
    public LinearLayout eraseBoyLayout;
    public LinearLayout eraserButton;
    public HorizontalScrollView skinColorScroll;
    public LinearLayout skinToneButton;
    public TextView txt_heading;
    public View suitView;
    public View imageTypeView;
    public View confirmView;
    public View flipView;
    public View eraserView;
    public View skinToneView;
    public HorizontalScrollView framesScroll;
    public LinearLayout imageButtonLayout;
    public LinearLayout flipButton;
    public LinearLayout doneButton;
    /**
     * Written by CropTask: the drawing of mainFrame trimmed to its non-transparent pixels, or null
     * when no pixel had alpha above 0.
     */
    public static Bitmap croppedBitmap;
    /**
     * Filled in onCreate with 41 hex strings without a leading '#'; entry i - 1 tints skin-colour
     * button i.
     */
    public ArrayList<String> skinColors = new ArrayList();
    public FrameLayout mainFrame;
    public PorterDuff.Mode filterMode = PorterDuff.Mode.MULTIPLY;
    /**
     * 0 until a skin-colour row is tapped, then 1 after the boy row or 2 after the girl row.
     */
    public int skinTarget = 0;
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Static; set to 1 just before the first gallery pick (request 20) and to 2 just before the
     * second (request 200).
     */
    public static int pickTarget;
    public int screenWidth;
    public float density;
    /**
     * One seventh of the screen width in pixels; itemHeight is set equal to it, so thumbnails are
     * square.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Sized 24 but filled only from index 1 to 23, so that a button's index, tag, id and the
     * number in its drawable name all match; slot 0 stays null.
     */
    public ImageButton[] frameButtons;
    /**
     * Joined with the button index to form a drawable name, e.g. "f_" + 7 gives "f_7", which
     * getIdentifier looks up among the drawables.
     */
    public String framePrefix = "f_";
    public LinearLayout framesLayout;
    public String drawablePrefix = "f";
    public LinearLayout flipTypeLayout;
    public LinearLayout imageTypeLayout;
    public LinearLayout eraserTypeLayout;
    public LinearLayout skinColourLayout;
    public LinearLayout skinColorBoyLayout;
    public LinearLayout skinColorGirlLayout;
    /**
     * Starts as button 1, the one given the bg_shape background in onCreate.
     */
    public ImageButton selectedFrameButton;
    /**
     * Index 0 is unused, as in frameButtons; button i carries tag and id i.
     */
    public ImageButton[] skinColorButtons;
    /**
     * After onCreate it holds the last string added to skinColors, because the loop reassigns it
     * on every pass.
     */
    public String currentSkinColor;
    public ProgressDialog progressDialog;
    /**
     * Made with the no-argument Handler constructor while the activity is constructed, so it posts
     * to that thread's Looper, the main thread for an Activity; it supplies the 300 ms delay
     * before the eraser screens open.
     */
    public Handler handler = new Handler();
    public ImageView frameImage;

    /**
     * All three flags start true, so the first flip click mirrors a picture and the first change
     * click swaps the two pictures.
     */
    public CoupleTraditionalLayout() {
        this.boyFlipped = true;
        this.girlFlipped = true;
        this.photosSwapped = true;
    }

    @SuppressLint({"WrongConstant"})
    public void blinkAnimation(final View animationView) {
        // The background runs white, then cyan, then transparent over 500
        // ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(animationView, "backgroundColor", new int[]{Color.WHITE, Color.CYAN, Color.TRANSPARENT});
        objectAnimator.setDuration(500L);
        // ofInt alone would interpolate the packed ARGB ints as plain numbers, so the colour
        // channels would bleed into each other between keyframes; ArgbEvaluator interpolates each
        // channel separately.
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.start();
    }

    /**
     * Routes results by request code: 20 and 200 are gallery picks that chain into
     * FreeCropActivity, 101 and 102 are those crops finishing, 107 and 108 come back from the
     * eraser screens, 21 and 22 reshow the originals, and 23 and 24 carry a file path under
     * "out_put_eraser". Every branch requires RESULT_OK, so a cancelled step changes nothing and
     * leaves the pick flags as they were.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Intent cropFreeIntent;
        // The boy's pick result (20) goes on to the free-crop
        // screen as request 101, and the girl's (200) as 102.
        if (requestCode == 20 && resultCode == RESULT_OK && intent != null) {
            // The picture's URI is passed on as the string extra "uri_img"; when the crop returns
            // as 101 the picture shown comes from boyOriginal, not from the returned intent.
            Uri croppedBoyUri = intent.getData();
            cropFreeIntent = new Intent(this, FreeCropActivity.class);
            cropFreeIntent.putExtra("uri_img", croppedBoyUri.toString());
            startActivityForResult(cropFreeIntent, 101);
        } else if (requestCode == 200 && resultCode == RESULT_OK && intent != null) {
            Uri girlUri = intent.getData();
            cropFreeIntent = new Intent(this, FreeCropActivity.class);
            cropFreeIntent.putExtra("uri_img", girlUri.toString());
            startActivityForResult(cropFreeIntent, 102);
        } else {
            // The touch listener is attached only once a cropped picture is in the view, not at
            // pick time.
            if (requestCode == 101 && resultCode == RESULT_OK) {
                boyPicked = true;
                this.manImage.setImageBitmap(boyOriginal);
                this.manImage.setOnTouchListener(new ImageTouchListener());
            } else if (requestCode == 102 && resultCode == RESULT_OK) {
                girlPicked = true;
                this.womanImage.setImageBitmap(girlOriginal);
                this.womanImage.setOnTouchListener(new ImageTouchListener());
            } else if (requestCode == 107 && resultCode == RESULT_OK) {
                this.manImage.setImageBitmap(boyOriginal);
            } else if (requestCode == 108 && resultCode == RESULT_OK) {
                this.womanImage.setImageBitmap(girlOriginal);
            } else if (requestCode == 21 && resultCode == RESULT_OK && intent != null) {
                this.manImage.setImageBitmap(boyOriginal);
                this.boyBitmap.getWidth();
                this.boyBitmap.getHeight();
            } else if (requestCode == 22 && resultCode == RESULT_OK && intent != null) {
                this.womanImage.setImageBitmap(girlOriginal);
                this.girlBitmap.getWidth();
                this.girlBitmap.getHeight();
            } else if (requestCode == 23 && resultCode == RESULT_OK && intent != null) {
                System.out.println("################### men eraser ");
                if (this.boyBitmap != null) {
                    this.boyBitmap.recycle();
                    this.boyBitmap = null;
                }
                // decodeFile reads the path returned under "out_put_eraser" and returns null if
                // that file cannot be decoded.
                this.boyBitmap = BitmapFactory.decodeFile(intent.getStringExtra("out_put_eraser"));
                this.manImage.setImageBitmap(this.boyBitmap);
                this.boyBitmap.getWidth();
                this.boyBitmap.getHeight();
            } else if (requestCode == 24 && resultCode == RESULT_OK && intent != null) {
                if (this.girlBitmap != null) {
                    this.girlBitmap.recycle();
                    this.girlBitmap = null;
                }
                this.girlBitmap = BitmapFactory.decodeFile(intent.getStringExtra("out_put_eraser"));
                this.womanImage.setImageBitmap(this.girlBitmap);
                this.girlBitmap.getWidth();
                this.girlBitmap.getHeight();
            }
        }

    }

    /**
     * Builds the whole screen in one pass: looks up views, shows only the image-choice panel,
     * generates the frame and skin-colour button rows in code, wires every tool button, and
     * finally schedules the banner ad to load after layout.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couple_traditional_layout);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        density = getResources().getDisplayMetrics().density;
        suitView = this.findViewById(R.id.s_view);
        imageTypeView = this.findViewById(R.id.i_view);
        confirmView = this.findViewById(R.id.c_view);
        flipView = this.findViewById(R.id.f_view);
        eraserView = this.findViewById(R.id.e_view);
        skinToneView = this.findViewById(R.id.st_view);
        // Only the image-choice indicator is turned on below; the other five indicator views start
        // GONE.
        suitView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
        flipView.setVisibility(View.GONE);
        eraserView.setVisibility(View.GONE);
        skinToneView.setVisibility(View.GONE);
        TextView loadingText = findViewById(R.id.dLoading);
        this.manImage = findViewById(R.id.man);
        this.womanImage = findViewById(R.id.women);
        this.mainFrame = findViewById(R.id.mainframe);
        ImageView loadingImage = (ImageView) findViewById(R.id.bg_imagevView);
        this.frameImage = (ImageView) findViewById(R.id.frame_imageView);
        this.framesLayout = findViewById(R.id.frames);
        this.imageButtonLayout = findViewById(R.id.btn_image);
        this.flipButton = findViewById(R.id.flip);
        this.doneButton = findViewById(R.id.done);
        this.eraserButton = findViewById(R.id.eraser);
        this.changeButton = findViewById(R.id.btn_change);
        this.skinToneButton = (LinearLayout) findViewById(R.id.skin_tone);
        this.flipBoyButton = findViewById(R.id.flip_boy);
        this.flipGirlButton = findViewById(R.id.flip_girl);
        this.eraseBoyLayout = findViewById(R.id.erase_boy);
        this.eraseGirlLayout = findViewById(R.id.erse_girl);
        this.firstImageLayout = findViewById(R.id.first_image);
        this.secondImageLayout = findViewById(R.id.second_image);
        this.skinColorBoyLayout = findViewById(R.id.skin_color_boy);
        this.skinColorGirlLayout = findViewById(R.id.skin_color_girl);
        this.flipTypeLayout = findViewById(R.id.flip_type_layout);
        this.eraserTypeLayout = findViewById(R.id.erser_type_layout);
        this.skinColourLayout = (LinearLayout) findViewById(R.id.skin_colour_layout);
        this.imageTypeLayout = findViewById(R.id.image_type_layout);
        this.framesScroll = findViewById(R.id.frames_button_scroll);
        this.skinColorScroll = findViewById(R.id.skin_color_scrollview);
        this.txt_heading = (TextView) this.findViewById(R.id.txt_heading);
        // Hidden panels are set INVISIBLE, not GONE, because the toggle handlers below test for
        // INVISIBLE; a panel set GONE would need two clicks to open.
        this.framesScroll.setVisibility(View.INVISIBLE);
        this.flipTypeLayout.setVisibility(View.INVISIBLE);
        this.imageTypeLayout.setVisibility(View.VISIBLE);
        imageTypeView.setVisibility(View.VISIBLE);
        txt_heading.setText("Choose Image");
        this.eraserTypeLayout.setVisibility(View.INVISIBLE);
        this.skinColourLayout.setVisibility(View.INVISIBLE);
        this.skinColorScroll.setVisibility(View.INVISIBLE);
        // Square items at one seventh of the screen width, e.g. a 1080 px wide screen gives 1080 /
        // 7 = 154 px per thumbnail.
        this.itemWidth = this.screenWidth / 7;
        this.itemHeight = this.itemWidth;

        LinearLayout layout = new LinearLayout(this.getApplicationContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // One params object, itemHeight on both sides, is shared by the row container and every
        // frame button.
        LayoutParams layoutParams = new LayoutParams(this.itemHeight, this.itemHeight);
        System.out.println("!!!!!!!!!!!!!! density " + this.density);
        layout.setLayoutParams(layoutParams);
        this.frameButtons = new ImageButton[24];

        // The loop starts at 1 so that i matches the drawable suffix, the tag and the view id; it
        // creates 23 buttons. getIdentifier returns 0 when no drawable has the built name.
        for (int i = 1; i < 24; ++i) {
            int resID = this.getApplicationContext().getResources().getIdentifier(this.framePrefix + i, "drawable", this.getApplicationContext().getPackageName());
            this.frameButtons[i] = new ImageButton(this.getApplicationContext().getApplicationContext());
            this.frameButtons[i].setLayoutParams(layoutParams);
            this.frameButtons[i].setScaleType(ScaleType.CENTER_CROP);
            this.frameButtons[i].setPadding(8, 8, 8, 8);
            this.frameButtons[i].setBackgroundColor(Color.TRANSPARENT);
            // Tag and id both hold i, the number used in the drawable name.
            this.frameButtons[i].setTag(i);
            this.frameButtons[i].setId(i);
            this.frameButtons[i].setImageResource(resID);
            this.frameButtons[i].setOnClickListener(new TemplateClickListener(this));
            // Button 1 starts highlighted, and frameImage starts on R.drawable.f1 just after the
            // loop.
            if (i == 1) {
                this.selectedFrameButton = this.frameButtons[i];
                this.frameButtons[i].setBackgroundResource(R.drawable.bg_shape);
            }

            layout.addView(this.frameButtons[i]);
        }

        this.framesScroll.addView(layout);
        this.frameImage.setImageResource(R.drawable.f1);

        String s = null;
        // Case i supplies entry i, so skinColors ends up with 41 strings in this fixed order; the
        // default branch is never reached because i stays within 0 to 40.
        for (int i = 0; i < 41; ++i) {
            switch (i) {
                case 0:
                    s = "FFDBAC";
                    break;
                case 1:
                    s = "DBB399";
                    break;
                case 2:
                    s = "F1C27D";
                    break;
                case 3:
                    s = "E0AC69";
                    break;
                case 4:
                    s = "E1AC88";
                    break;
                case 5:
                    s = "FFDFC4";
                    break;
                case 6:
                    s = "E5B08D";
                    break;
                case 7:
                    s = "F0D5BE";
                    break;
                case 8:
                    s = "FFC299";
                    break;
                case 9:
                    s = "EECEB3";
                    break;
                case 10:
                    s = "E1B899";
                    break;
                case 11:
                    s = "FFD3B5";
                    break;
                case 12:
                    s = "C1A692";
                    break;
                case 13:
                    s = "DBCCC1";
                    break;
                case 14:
                    s = "E5C298";
                    break;
                case 15:
                    s = "FFDCB2";
                    break;
                case 16:
                    s = "D7BFAE";
                    break;
                case 17:
                    s = "EFD2BD";
                    break;
                case 18:
                    s = "F4E1D4";
                    break;
                case 19:
                    s = "E5B887";
                    break;
                case 20:
                    s = "E7CEC9";
                    break;
                case 21:
                    s = "F6E4DD";
                    break;
                case 22:
                    s = "E7955A";
                    break;
                case 23:
                    s = "F0DDD0";
                    break;
                case 24:
                    s = "F0D0CA";
                    break;
                case 25:
                    s = "E1BFBF";
                    break;
                case 26:
                    s = "FCDDF2";
                    break;
                case 27:
                    s = "FFE0BD";
                    break;
                case 28:
                    s = "EAC086";
                    break;
                case 29:
                    s = "E0AB8B";
                    break;
                case 30:
                    s = "FFE39F";
                    break;
                case 31:
                    s = "A3866A";
                    break;
                case 32:
                    s = "efe0ce";
                    break;
                case 33:
                    s = "FFE6DE";
                    break;
                case 34:
                    s = "F0C8C9";
                    break;
                case 35:
                    s = "FEB6B7";
                    break;
                case 36:
                    s = "FCCABF";
                    break;
                case 37:
                    s = "FAFAFA";
                    break;
                case 38:
                    s = "F5F5F5";
                    break;
                case 39:
                    s = "BDBDBD";
                    break;
                case 40:
                    s = "E0E0E0";
                    break;
                default:
                    break;
            }

            // Reassigned on every pass, so only the last string remains once the loop ends.
            this.currentSkinColor = s;
            this.skinColors.add(s);
        }

        LinearLayout layout2 = new LinearLayout(this.getApplicationContext());
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams linearLayoutParams;
        // Screens 1100 px wide or more get skin buttons at 70% size: e.g. 1440 / 7 = 205, and 0.7
        // * 205 = 143.5 truncates to 143 px per side.
        if (this.screenWidth < 1100) {
            linearLayoutParams = new LayoutParams(this.itemWidth, this.itemHeight);
        } else {
            linearLayoutParams = new LayoutParams((int) (0.7D * this.itemWidth), (int) (0.7D * this.itemHeight));
        }

        System.out.println("!!!!!!!!!!!!!! density " + this.density);
        layout2.setLayoutParams(linearLayoutParams);
        // One extra slot so the loop can use indexes 1 to 41: 42 slots for 41 colours.
        this.skinColorButtons = new ImageButton[this.skinColors.size() + 1];

        for (int i = 1; i < this.skinColors.size() + 1; ++i) {
            // Each circle sits in its own wrapper layout with a fixed background colour, and the
            // wrapper gets the same tag as the button.
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundColor(Color.parseColor("#90212121"));
            linearLayout.setTag(i);
            this.skinColorButtons[i] = new ImageButton(this.getApplicationContext());
            this.skinColorButtons[i].setLayoutParams(linearLayoutParams);
            this.skinColorButtons[i].setScaleType(ScaleType.CENTER_CROP);
            this.skinColorButtons[i].setPadding(5, 5, 5, 5);
            this.skinColorButtons[i].setBackgroundColor(Color.parseColor("#00ffffff"));
            this.skinColorButtons[i].setBackgroundColor(Color.TRANSPARENT);
            this.skinColorButtons[i].setImageResource(R.drawable.circle);
            this.skinColorButtons[i].setTag(i);
            this.skinColorButtons[i].setId(i);
            // The circle drawable is multiplied by the list colour one position back, e.g. button
            // 1 takes entry 0, so each button shows its own entry.
            this.skinColorButtons[i].setColorFilter(Color.parseColor("#" + this.skinColors.get(i - 1)), Mode.MULTIPLY);
            this.skinColorButtons[i].setOnClickListener(new ColorTintClickListener(this));
            linearLayout.addView(this.skinColorButtons[i]);
            layout2.addView(linearLayout);
        }

        this.skinColorScroll.addView(layout2);
        // The five panel handlers share one pattern: clear the indicators with resetViews, hide
        // the other panels, then toggle their own; opening sets the heading and shows that panel's
        // indicator, while closing hides the indicator and leaves the heading as it was.
        this.framesLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetViews();
                flipTypeLayout.setVisibility(View.INVISIBLE);
                imageTypeLayout.setVisibility(View.INVISIBLE);
                eraserTypeLayout.setVisibility(View.INVISIBLE);
                skinColourLayout.setVisibility(View.INVISIBLE);
                skinColorScroll.setVisibility(View.INVISIBLE);
                if (framesScroll.getVisibility() == View.INVISIBLE) {
                    framesScroll.setVisibility(View.VISIBLE);
                    txt_heading.setText("Suit");
                    suitView.setVisibility(View.VISIBLE);
                } else {
                    framesScroll.setVisibility(View.INVISIBLE);
                    suitView.setVisibility(View.GONE);
                }

            }
        });
        // Opening this panel also hides skinColorScroll, so the colour strip only appears after a
        // boy or girl row is tapped.
        this.skinToneButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetViews();
                eraserTypeLayout.setVisibility(View.INVISIBLE);
                framesScroll.setVisibility(View.INVISIBLE);
                flipTypeLayout.setVisibility(View.INVISIBLE);
                imageTypeLayout.setVisibility(View.INVISIBLE);
                skinColorScroll.setVisibility(View.INVISIBLE);
                if (skinColourLayout.getVisibility() == View.INVISIBLE) {
                    skinColourLayout.setVisibility(View.VISIBLE);
                    txt_heading.setText("Skin Color");
                    skinToneView.setVisibility(View.VISIBLE);
                } else {
                    skinColourLayout.setVisibility(View.INVISIBLE);
                    skinToneView.setVisibility(View.GONE);
                }

            }
        });
        this.imageButtonLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetViews();
                eraserTypeLayout.setVisibility(View.INVISIBLE);
                framesScroll.setVisibility(View.INVISIBLE);
                skinColourLayout.setVisibility(View.INVISIBLE);
                flipTypeLayout.setVisibility(View.INVISIBLE);
                skinColorScroll.setVisibility(View.INVISIBLE);
                if (imageTypeLayout.getVisibility() == View.INVISIBLE) {
                    imageTypeLayout.setVisibility(View.VISIBLE);
                    txt_heading.setText("Choose Image");
                    imageTypeView.setVisibility(View.VISIBLE);
                } else {
                    imageTypeLayout.setVisibility(View.INVISIBLE);
                    imageTypeView.setVisibility(View.GONE);
                }

            }
        });
        this.flipButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetViews();
                eraserTypeLayout.setVisibility(View.INVISIBLE);
                framesScroll.setVisibility(View.INVISIBLE);
                skinColourLayout.setVisibility(View.INVISIBLE);
                imageTypeLayout.setVisibility(View.INVISIBLE);
                skinColorScroll.setVisibility(View.INVISIBLE);
                if (flipTypeLayout.getVisibility() == View.INVISIBLE) {
                    flipTypeLayout.setVisibility(View.VISIBLE);
                    txt_heading.setText("Flip");
                    flipView.setVisibility(View.VISIBLE);
                } else {
                    flipTypeLayout.setVisibility(View.INVISIBLE);
                    flipView.setVisibility(View.GONE);
                }

            }
        });
        // Needs a picture in manImage. The view is mirrored by rotating it 180 degrees about the Y
        // axis; 360 gives the unmirrored look again, and the flag tracks which of the two is
        // showing.
        this.flipBoyButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (manImage.getDrawable() == null) {
                    Toast.makeText(CoupleTraditionalLayout.this, "Please Select boy Image...", Toast.LENGTH_SHORT).show();
                } else if (boyFlipped) {
                    manImage.setRotationY(180.0F);
                    boyFlipped = false;

                } else {
                    manImage.setRotationY(360.0F);
                    boyFlipped = true;
                }

            }
        });
        // Same toggle as the boy button, applied to womanImage with girlFlipped.
        this.flipGirlButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (womanImage.getDrawable() == null) {
                    Toast.makeText(CoupleTraditionalLayout.this, "Please Select Girl Image...", Toast.LENGTH_SHORT).show();
                } else if (girlFlipped) {
                    womanImage.setRotationY(180.0F);
                    girlFlipped = false;

                } else {
                    womanImage.setRotationY(360.0F);
                    girlFlipped = true;
                }

            }
        });
        this.changeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Each flag turns true only when its crop comes back (101 / 102), so a
                // cancelled pick does not count here.
                if (boyPicked && girlPicked) {
                    resetViews();
                    framesScroll.setVisibility(View.INVISIBLE);
                    flipTypeLayout.setVisibility(View.INVISIBLE);
                    imageTypeLayout.setVisibility(View.INVISIBLE);
                    eraserTypeLayout.setVisibility(View.INVISIBLE);
                    skinColourLayout.setVisibility(View.INVISIBLE);
                    skinColorScroll.setVisibility(View.INVISIBLE);
                    // Swapping only changes which static bitmap each view shows; boyBitmap,
                    // girlBitmap and the pick flags stay as they are, and the confirm indicator is
                    // shown after either direction.
                    if (photosSwapped) {
                        womanImage.setImageBitmap(boyOriginal);
                        manImage.setImageBitmap(girlOriginal);
                        confirmView.setVisibility(View.VISIBLE);
                        photosSwapped = false;
                    } else if (!photosSwapped) {
                        womanImage.setImageBitmap(girlOriginal);
                        manImage.setImageBitmap(boyOriginal);
                        confirmView.setVisibility(View.VISIBLE);
                        photosSwapped = true;
                    }
                } else {
                    // Without both pictures the screen falls back to the image-choice panel and
                    // heading.
                    resetViews();
                    Toast.makeText(CoupleTraditionalLayout.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                    txt_heading.setText("Choose Image");
                    confirmView.setVisibility(View.GONE);
                    framesScroll.setVisibility(View.INVISIBLE);
                    flipTypeLayout.setVisibility(View.INVISIBLE);
                    imageTypeLayout.setVisibility(View.VISIBLE);
                    imageTypeView.setVisibility(View.VISIBLE);
                    eraserTypeLayout.setVisibility(View.INVISIBLE);
                    skinColourLayout.setVisibility(View.INVISIBLE);
                    skinColorScroll.setVisibility(View.INVISIBLE);
                }

            }
        });
        this.eraserButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                resetViews();
                flipTypeLayout.setVisibility(View.INVISIBLE);
                framesScroll.setVisibility(View.INVISIBLE);
                skinColourLayout.setVisibility(View.INVISIBLE);
                imageTypeLayout.setVisibility(View.INVISIBLE);
                skinColorScroll.setVisibility(View.INVISIBLE);
                if (eraserTypeLayout.getVisibility() == View.INVISIBLE) {
                    eraserTypeLayout.setVisibility(View.VISIBLE);
                    txt_heading.setText("Eraser");
                    eraserView.setVisibility(View.VISIBLE);
                } else {
                    eraserTypeLayout.setVisibility(View.INVISIBLE);
                    eraserView.setVisibility(View.GONE);
                }

            }
        });
        // The progress dialog is shown before the 300 ms delay and dismissed right after
        // startActivityForResult, so it covers the gap before the eraser screen opens; the result
        // comes back as request 107.
        eraseBoyLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (manImage.getDrawable() == null) {
                    Toast.makeText(CoupleTraditionalLayout.this, "Please Select Boy Image...", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = ProgressDialog.show(CoupleTraditionalLayout.this, "Please Wait", "Image is processing");
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent it = new Intent(CoupleTraditionalLayout.this, GPS_EraseActivity.class);
                            startActivityForResult(it, 107);
                            progressDialog.dismiss();
                        }
                    }, 300L);
                }
            }
        });
        // Matches the boy eraser handler, but opens GPS_EraseActivity2 and uses request 108.
        eraseGirlLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (womanImage.getDrawable() == null) {
                    Toast.makeText(CoupleTraditionalLayout.this, "Please Select Girl Image...", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = ProgressDialog.show(CoupleTraditionalLayout.this, "Please Wait", "Image is processing");
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent it = new Intent(CoupleTraditionalLayout.this, GPS_EraseActivity2.class);
                            startActivityForResult(it, 108);
                            progressDialog.dismiss();
                        }
                    }, 300L);
                }
            }
        });
        // skinTarget is set before the strip is shown; tapping the row again while the strip is
        // visible hides it, and the row panel itself is hidden either way.
        this.skinColorBoyLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (manImage.getDrawable() == null) {
                    Toast.makeText(CoupleTraditionalLayout.this, "Please Select boy Image...", Toast.LENGTH_SHORT).show();
                } else {
                    skinTarget = 1;
                    skinColourLayout.setVisibility(View.INVISIBLE);
                    if (skinColorScroll.getVisibility() == View.INVISIBLE) {
                        skinColorScroll.setVisibility(View.VISIBLE);
                    } else {
                        skinColorScroll.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        this.skinColorGirlLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (womanImage.getDrawable() == null) {
                    Toast.makeText(CoupleTraditionalLayout.this, "Please Select Girl Image...", Toast.LENGTH_SHORT).show();
                } else {
                    skinTarget = 2;
                    skinColourLayout.setVisibility(View.INVISIBLE);
                    if (skinColorScroll.getVisibility() == View.INVISIBLE) {
                        skinColorScroll.setVisibility(View.VISIBLE);
                    } else {
                        skinColorScroll.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // pickTarget is set before the gallery is launched, so it already holds 1 when the pick
        // returns as request 20; the second picture uses 2 and request 200.
        this.firstImageLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pickTarget = 1;
                Intent it = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(it, 20);
            }
        });
        this.secondImageLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pickTarget = 2;
                Intent it = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(it, 200);
            }
        });
        // Runs after all wiring, so every indicator ends up GONE, including the image-choice
        // indicator made visible above, and both image backgrounds are cleared.
        this.resetViews();

        this.backImage = (ImageView) this.findViewById(R.id.back);
        this.backImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // CropTask runs only when both pictures were cropped; otherwise the image-choice panel is
        // reopened.
        this.doneButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (CoupleTraditionalLayout.boyPicked && CoupleTraditionalLayout.girlPicked) {
                    // A new task is made on each click, because one AsyncTask instance can be
                    // executed only once.
                    CoupleTraditionalLayout.this.new CropTask().execute();
                } else {
                    Toast.makeText(CoupleTraditionalLayout.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                    txt_heading.setText("Choose Image");
                    framesScroll.setVisibility(View.INVISIBLE);
                    flipTypeLayout.setVisibility(View.INVISIBLE);
                    imageTypeLayout.setVisibility(View.VISIBLE);
                    imageTypeView.setVisibility(View.VISIBLE);
                    eraserTypeLayout.setVisibility(View.INVISIBLE);
                    skinColourLayout.setVisibility(View.INVISIBLE);
                    skinColorScroll.setVisibility(View.INVISIBLE);
                }

            }
        });

        this.adContainer = findViewById(R.id.ad_view_container);
        // Load an adaptive banner sized to the container once it has been laid out
        this.adContainer.post(new Runnable() {
            public void run() {
                adView = new AdView(CoupleTraditionalLayout.this);
                adView.setAdUnitId(CoupleTraditionalLayout.this.getString(R.string.admob_banner_ads));
                adContainer.removeAllViews();
                adContainer.addView(adView);
                Display display = CoupleTraditionalLayout.this.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                // The container width is 0 if it has not been measured, and in that case the full
                // screen width is used.
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0.0F) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                // Converted to density-independent pixels, e.g. 1080 px at density 2.75 gives
                // 392.7, truncated to 392.
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.a(CoupleTraditionalLayout.this, adWidth);
                adView.setAdSize(adSize);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdPlacementListener(CoupleTraditionalLayout.this));
            }
        });
    }

    /**
     * Sets all six indicator views GONE and gives both image views a fully transparent background,
     * undoing any background set elsewhere; every panel switch, the swap action and onCreate call
     * it.
     */
    public void resetViews() {
        suitView.setVisibility(View.GONE);
        imageTypeView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
        flipView.setVisibility(View.GONE);
        eraserView.setVisibility(View.GONE);
        skinToneView.setVisibility(View.GONE);
        this.manImage.setBackgroundColor(Color.parseColor("#00ffffff"));
        this.womanImage.setBackgroundColor(Color.parseColor("#00ffffff"));
    }

    /**
     * Stores a null entry under "picUri"; onCreate reads nothing from the saved bundle beyond
     * passing it to super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", null);
    }

    /**
     * Only the two eraser bitmaps are recycled here; the static originals and croppedBitmap are
     * left alone. adView is still null if the posted ad runnable never ran, hence the check.
     */
    @Override
    public void onDestroy() {
        if (boyBitmap != null) {
            boyBitmap.recycle();
            boyBitmap = null;
        }

        if (girlBitmap != null) {
            girlBitmap.recycle();
            girlBitmap = null;
        }
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog; super.onBackPressed is not
     * called, so the activity only finishes through the Yes button.
     */
    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and touches outside leave it open and only Yes or No
        // close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);
        TextView Yes = dialog.findViewById(R.id.btn_yes);
        Yes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The pick flags are static, so they are cleared before finishing; otherwise the
                // next instance of this screen would start with both pictures marked as chosen.
                CoupleTraditionalLayout.boyPicked = false;
                CoupleTraditionalLayout.girlPicked = false;
                dialog.dismiss();
                CoupleTraditionalLayout.this.finish();
            }
        });
        TextView No = dialog.findViewById(R.id.btn_no);
        No.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // dImgBanner stays hidden, and the promo block is shown only when MainActivity.ads has at
        // least one entry.
        final LinearLayout dAdLayout = dialog.findViewById(R.id.dAdLayout);
        dAdLayout.setVisibility(View.GONE);
        final TextView dAppTitle = dialog.findViewById(R.id.dAppTitle);
        final TextView dAppDesc = dialog.findViewById(R.id.dAppDesc);
        final Button dAppButton = dialog.findViewById(R.id.dAppButton);
        final ImageView dImgIcon = dialog.findViewById(R.id.dImgIcon);
        final ImageView dImgBanner = dialog.findViewById(R.id.dImgBanner);
        dImgBanner.setVisibility(View.GONE);
        dialog.show();
        if (MainActivity.ads != null && MainActivity.ads.size() > 0) {
            // index is the value e.d.b.b.a.w returns for the bounds 0 and size - 1; it selects the
            // one entry whose title, description, button text and icon fill the block.
            final int index = e.d.b.b.a.w(0, MainActivity.ads.size() - 1);
            dAdLayout.setVisibility(View.VISIBLE);
            dAppTitle.setText(MainActivity.ads.get(index).title);
            dAppDesc.setText(MainActivity.ads.get(index).description);
            dAppButton.setText(MainActivity.ads.get(index).buttonText);
            Glide.with(this).load(MainActivity.ads.get(index).iconUrl).into(dImgIcon);
            // The block and its button both open a store details URI for the entry's packageName;
            // any exception, such as no activity handling the VIEW intent, is ignored and the
            // dialog stays up.
            dAdLayout.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.ads.get(index).packageName);
                        Intent i = new Intent("android.intent.action.VIEW", uri);
                        CoupleTraditionalLayout.this.startActivity(i);
                    } catch (Exception ignored) {
                    }

                }
            });
            dAppButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.ads.get(index).packageName);
                        Intent i = new Intent("android.intent.action.VIEW", uri);
                        CoupleTraditionalLayout.this.startActivity(i);
                    } catch (Exception ignored) {
                    }

                }
            });
        }
    }

    /**
     * Works in three phases: onPreExecute hides the tool panels and snapshots mainFrame on the UI
     * thread, doInBackground trims that snapshot, and onPostExecute restores the buttons and opens
     * Editor_activity. The String type arguments carry nothing: execute is called without
     * parameters and null is returned.
     */
    public class CropTask extends AsyncTask<String, Void, String> {
        public Bitmap bmp;

        @Override
        public void onPreExecute() {
            // dSaver is shown and done hidden while the task runs, so done cannot be pressed again
            // until onPostExecute brings it back.
            CoupleTraditionalLayout.this.findViewById(R.id.dSaver).setVisibility(View.VISIBLE);
            CoupleTraditionalLayout.this.findViewById(R.id.done).setVisibility(View.GONE);
            // Both image backgrounds are cleared before the snapshot, so a background set on
            // either view is not drawn into the capture.
            CoupleTraditionalLayout.this.manImage.setBackgroundColor(Color.parseColor("#00ffffff"));
            CoupleTraditionalLayout.this.womanImage.setBackgroundColor(Color.parseColor("#00ffffff"));
            CoupleTraditionalLayout.this.framesScroll.setVisibility(View.INVISIBLE);
            CoupleTraditionalLayout.this.flipTypeLayout.setVisibility(View.INVISIBLE);
            CoupleTraditionalLayout.this.imageTypeLayout.setVisibility(View.INVISIBLE);
            CoupleTraditionalLayout.this.eraserTypeLayout.setVisibility(View.INVISIBLE);
            CoupleTraditionalLayout.this.skinColourLayout.setVisibility(View.INVISIBLE);
            CoupleTraditionalLayout.this.skinColorScroll.setVisibility(View.INVISIBLE);
            // Captures what mainFrame and its children draw at their laid-out size, including
            // mirrored images and tints, here on the UI thread; doInBackground only reads pixels.
            bmp = Bitmap.createBitmap(CoupleTraditionalLayout.this.mainFrame.getWidth(), CoupleTraditionalLayout.this.mainFrame.getHeight(), Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            CoupleTraditionalLayout.this.mainFrame.draw(c);
        }

        @Override
        public String doInBackground(String... strings) {
            // The minimums start past the largest index and the maximums at -1, so the first pixel
            // with alpha above 0 sets all four bounds.
            int minX = bmp.getWidth();
            int minY = bmp.getHeight();
            int maxX = -1;
            int maxY = -1;

            // Find the bounding box of all non-transparent pixels
            for (int y = 0; y < bmp.getHeight(); ++y) {
                for (int x = 0; x < bmp.getWidth(); ++x) {
                    // >> binds tighter than &, so this is (pixel >> 24) & 255, the alpha byte;
                    // e.g. 0x80FF0000 shifts to 0xFFFFFF80 with sign extension and masks to 128.
                    int alpha = 255 & bmp.getPixel(x, y) >> 24;
                    // Any alpha above 0 counts, so even a faint semi-transparent edge widens the
                    // box.
                    if (alpha > 0) {
                        if (x < minX) {
                            minX = x;
                        }

                        if (x > maxX) {
                            maxX = x;
                        }

                        if (y < minY) {
                            minY = y;
                        }

                        if (y > maxY) {
                            maxY = y;
                        }
                    }
                }
            }

            // The bounds are inclusive: pixels at x 10 to 19 and y 5 to 9 give a 10 by 5 cut
            // starting at (10, 5). A fully transparent snapshot leaves maxX at -1, below minX, so
            // croppedBitmap is set to null.
            if (maxX >= minX && maxY >= minY) {
                CoupleTraditionalLayout.croppedBitmap = Bitmap.createBitmap(bmp, minX, minY, maxX - minX + 1, maxY - minY + 1);
            } else {
                CoupleTraditionalLayout.croppedBitmap = null;
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the UI thread; Editor_activity is started whether croppedBitmap was set or
            // left null.
            CoupleTraditionalLayout.this.findViewById(R.id.dSaver).setVisibility(View.GONE);
            CoupleTraditionalLayout.this.findViewById(R.id.done).setVisibility(View.VISIBLE);
            Intent intent = new Intent(CoupleTraditionalLayout.this, Editor_activity.class);
            CoupleTraditionalLayout.this.startActivity(intent);
        }
    }
}
