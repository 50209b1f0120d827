/*
 * Lets the user erase parts of the image held in CoupleTraditionalLayout.girlOriginal, then crops
 * the result and writes it back to that same static field. onCreate binds the views, starts undo
 * and redo disabled, hides the tool panels, and registers click listeners and a global layout
 * listener that loads the bitmap once layout has run. setupCanvas fits the image to the screen
 * width and availableHeight, stores the chosen height in EraseState.canvasHeight, adds an
 * EraseCanvasView, and wires the seek bars. EraseTask then crops the canvas result to its visible
 * pixels on a worker thread behind a blocking dialog, sets RESULT_OK and finishes.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvavik.preweddingphoto.couplesuit.R;

import photo.editor.app.core.shared.EraseState;
import photo.editor.app.core.views.EraseCanvasView;
import app.listeners.CloseClickListener;
import app.listeners.CircleSpaceSeekListener;
import app.listeners.EraseOffsetSeekListener;
import app.listeners.EraseSmoothSeekListener;
import app.listeners.EraseModeClickListener;
import app.listeners.GlobalLayoutBitmapLoader;
import app.listeners.MagicThresholdSeekListener;
import app.listeners.RedoClickListener2;
import app.listeners.RepairModeClickListener;
import app.listeners.ResetClickListener2;
import app.listeners.SaveClickListener;
import app.listeners.UndoClickListener2;
import app.listeners.ZoomModeClickListener;

public class GPS_EraseActivity2 extends Activity {
    public LinearLayout headerLayout;

    public TextView titleText;

    public double density;

    /**
     * Layout size of the canvas view, set in setupCanvas: screen width by availableHeight.
     */
    public int viewWidth;
    public int viewHeight;

    public LinearLayout bottomLayout, autoEraseLayout;
    public TextView autoEraseCountText, eraseSizeCountText,eraseSizeMessageText,offsetCountText, smoothCountText;
    public SeekBar autoErasePortionSeek,eraseSizeSeek,offsetSeek,smoothSeek;

    public LinearLayout eraseLayout;
    public Bitmap eraseBitmap;

    public RelativeLayout mainLayout;

    public LinearLayout backButton;
    public LinearLayout doneButton;


    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView resetButton;


    public EraseCanvasView canvasView;

    public LinearLayout eraseButton, repairButton, zoomButton;

    public View repairView, zoomView, eraseView;
    /**
     * onPostExecute dismisses whatever dialog was last assigned here.
     */
    public ProgressDialog progressDialog;
    public int canvasWidth = 0;

    /**
     * Caps the canvas height; it must be set before setupCanvas's runnable runs, because at 0 the
     * canvas height and width become 0.
     */
    public int availableHeight = 0;

    /**
     * Reads canvasView, which is only assigned inside setupCanvas's posted runnable, so callers
     * must wait for it; alpha 0.3 shows the disabled state.
     */
    public void updateUndoButton() {
        if (this.canvasView.canUndo()) {
            Log.e("TAG", "updateUndoButton if");
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0F);
        } else {
            Log.e("TAG", "updateUndoButton else");
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3F);
        }
    }

    public void updateRedoButton() {
        // Enabled only if history has entries after historyIndex: with a size of 4, an index of 2
        // allows redo, but an index of 3 does not.
        if (canvasView.history != null && canvasView.history.size() > 0 && canvasView.historyIndex < canvasView.history.size() - 1) {
            Log.e("TAG", "updateRedoButton if");
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0F);
        } else {
            Log.e("TAG", "updateRedoButton else");
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3F);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gps_activity_erase);
        eraseBitmap = CoupleTraditionalLayout.girlOriginal;

        titleText =  findViewById(R.id.txtTitleText);
        headerLayout = findViewById(R.id.lnvEraseHeader);

        eraseSizeCountText = findViewById(R.id.txtEraseSizeCount);
        offsetCountText = findViewById(R.id.txtOffsetCount);
        smoothCountText = findViewById(R.id.txtSmoothCount);

        eraseSizeSeek =  findViewById(R.id.sbEraseSize);
        offsetSeek =  findViewById(R.id.sb_Offset);
        smoothSeek =  findViewById(R.id.sb_Smooth);

        backButton = findViewById(R.id.imgBack);
        doneButton = findViewById(R.id.imgDone);

        mainLayout = findViewById(R.id.mainLayout);

        bottomLayout = findViewById(R.id.lnvBottomLayout);
        autoEraseLayout = findViewById(R.id.lnvAutoErase);

        autoEraseCountText = findViewById(R.id.txtAutoEraseCount);
        autoErasePortionSeek = findViewById(R.id.sb_AutoErasePortion);

        eraseLayout = findViewById(R.id.lnvErase);


        undoButton = findViewById(R.id.imgundo);
        redoButton = findViewById(R.id.imgredo);
        resetButton = findViewById(R.id.imgreset);
        eraseButton = findViewById(R.id.erase);
        repairButton = findViewById(R.id.repair);
        zoomButton = findViewById(R.id.zoom);
        eraseSizeMessageText = findViewById(R.id.txtEraseSizeMessage);

        undoButton.setEnabled(false);
        undoButton.setAlpha(0.3F);
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.3F);
        eraseButton.setOnClickListener(new EraseModeClickListener(this));
        repairButton.setOnClickListener(new RepairModeClickListener(this));
        zoomButton.setOnClickListener(new ZoomModeClickListener(this));
        repairView = findViewById(R.id.repair_view);
        zoomView = findViewById(R.id.zoom_view);
        eraseView = findViewById(R.id.erase_view);

        repairView.setVisibility(View.GONE);
        zoomView.setVisibility(View.GONE);
        eraseView.setVisibility(View.GONE);

        ViewTreeObserver vto = mainLayout.getViewTreeObserver();
        // Adding a listener to a dead ViewTreeObserver throws IllegalStateException, so the
        // observer is checked first.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new GlobalLayoutBitmapLoader(this));
        }
        doneButton.setOnClickListener(new SaveClickListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener2(this));
        redoButton.setOnClickListener(new RedoClickListener2(this));
        resetButton.setOnClickListener(new ResetClickListener2(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * As an inner class it uses the activity's canvasView, progressDialog, setResult and finish
     * directly.
     */
    public class EraseTask extends AsyncTask<Void, Void, Void> {
        /**
         * The listener argument is ignored.
         */
        public EraseTask(EraseModeClickListener listener) {}

        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {


            canvasView.getResultBitmap();
            Bitmap bitmap = canvasView.getResultBitmap();
            CoupleTraditionalLayout.girlOriginal = bitmap;


            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Minimums start beyond the last index and maximums at -1, so the first visible pixel
            // overwrites all four.
            int minX = width, minY = height, maxX = -1, maxY = -1;
            for(int i = 0; i < bitmap.getHeight(); i++) {
                for(int j = 0; j < bitmap.getWidth(); j++) {
                    // (pixel >> 24) & 0xFF is the alpha byte of the ARGB colour; any alpha above 0
                    // counts as visible.
                    if(((bitmap.getPixel(j, i) >> 24) & 0xFF) > 0) {
                        if(j < minX) minX = j;
                        if(j > maxX) maxX = j;
                        if(i < minY) minY = i;
                        if(i > maxY) maxY = i;
                    }
                }
            }

            // With no visible pixel, maxX stays -1, which is below minX, and girlOriginal is
            // cleared to null. Otherwise, for a 200x200 result visible only in columns 30..129 and
            // rows 0..49, the crop is 100x50 from (30,0).
            if((maxX < minX) || (maxY < minY)) {
                CoupleTraditionalLayout.girlOriginal = null;
            }
            else {
                // Create a new bitmap with the found bounds
                bitmap = Bitmap.createBitmap(bitmap, minX, minY, maxX-minX+1, maxY-minY+1);
                CoupleTraditionalLayout.girlOriginal = bitmap;

            }


            // The caller receives RESULT_OK once onPostExecute finishes the activity.
            setResult(RESULT_OK);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the UI thread once the crop is stored; it dismisses the dialog, then ends
            // the activity.
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            finish();
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground. The dialog ignores back presses and
            // outside touches, so no edits can start during the crop.
            super.onPreExecute();

            progressDialog = new ProgressDialog(GPS_EraseActivity2.this);
            progressDialog.setMessage("please wait.");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Restores the all-hidden panel state that onCreate sets up.
     */
    public void hideEraseViews() {
        repairView.setVisibility(View.GONE);
        zoomView.setVisibility(View.GONE);
        eraseView.setVisibility(View.GONE);
    }

    /**
     * availableHeight must already be known. Posting to mainLayout defers the work to the UI
     * thread after the pending layout pass.
     */
    public void setupCanvas() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        Log.e("TAG", "bottom bar height:==>" + bottomLayout.getLayoutParams().height);
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = getResources().getDisplayMetrics().widthPixels;
                viewHeight = availableHeight;
                int newWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                // First fits the image to the screen width. With a screen width of 720 and a
                // bitmap of 600x900, newHeight is 720*900/600 = 1080; if availableHeight is 1000,
                // the height is capped to 1000.
                int newHeight = newWidth * eraseBitmap.getHeight() / eraseBitmap.getWidth();
                if (newHeight <= availableHeight) {
                    // The chosen height goes to the static EraseState field rather than to this
                    // activity, so other code can read it.
                    EraseState.canvasHeight = newHeight;
                } else {
                    EraseState.canvasHeight = availableHeight;
                }
                // The width follows from the chosen height to keep the aspect ratio:
                // ceil(1000*600/900) = ceil(666.67) = 667.
                canvasWidth = (int) Math.ceil((float) EraseState.canvasHeight * eraseBitmap.getWidth() / eraseBitmap.getHeight());

                // The false flag scales without bitmap filtering.
                eraseBitmap = Bitmap.createScaledBitmap(eraseBitmap, canvasWidth, EraseState.canvasHeight, false);

                canvasView = new EraseCanvasView(GPS_EraseActivity2.this, eraseBitmap, canvasWidth, EraseState.canvasHeight, viewWidth, viewHeight);

                // The view fills the screen width and availableHeight and is centred in
                // mainLayout; the scaled bitmap may be narrower.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                canvasView.setLayoutParams(params);
                mainLayout.addView(canvasView);
                canvasView.setMode(2);

                canvasView.setCircleSpace(10 * 2);
                try {
                    canvasView.setMode(0);
                    offsetSeek.setOnSeekBarChangeListener(new CircleSpaceSeekListener(GPS_EraseActivity2.this));
                    eraseSizeSeek.setOnSeekBarChangeListener(new EraseOffsetSeekListener(GPS_EraseActivity2.this));
                    smoothSeek.setOnSeekBarChangeListener(new EraseSmoothSeekListener(GPS_EraseActivity2.this));
                    autoErasePortionSeek.setOnSeekBarChangeListener(new MagicThresholdSeekListener(GPS_EraseActivity2.this));
                    // The listeners are installed before these calls so the calls can notify them.
                    // A SeekBar reports only real changes, so the canvas also gets both values
                    // directly below.
                    eraseSizeSeek.setProgress(50);
                    smoothSeek.setProgress(5);
                    canvasView.setEraseOffset(eraseSizeSeek.getProgress());
                    canvasView.setEraseSmooth(smoothSeek.getProgress());
                    // Each label shows progress halved by integer division: 50 becomes "25" and 5
                    // becomes "2".
                    eraseSizeCountText.setText("" + eraseSizeSeek.getProgress() / 2);

                    Log.e("TAG", "sb_offset:==>" + offsetSeek.getProgress() / 2);
                    canvasView.setCircleSpace(offsetSeek.getProgress());
                    offsetCountText.setText("" + offsetSeek.getProgress() / 2);
                    smoothCountText.setText("" + smoothSeek.getProgress() / 2);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed outside the try block so the magic threshold is reset to 0 even when the
                // setup above throws.
                autoErasePortionSeek.setProgress(0);
                canvasView.setMagicThreshold(0);
            }
        });
    }

}
