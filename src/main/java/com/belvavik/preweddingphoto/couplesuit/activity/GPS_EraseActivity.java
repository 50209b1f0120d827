/*
 * Lets the user erase parts of the image held in CoupleTraditionalLayout.boyOriginal, then crops
 * the result and writes it back to that same static field. onCreate binds the views, starts undo
 * and redo disabled, hides the three tool panels, and registers click listeners and a global
 * layout listener, but builds no canvas itself. setupCanvas scales the image to fit the screen
 * width and availableHeight, adds an EraseCanvasView, and wires the seek bars to it. Pressing done
 * is expected to run EraseTask. EraseTask shows a blocking dialog, crops the canvas result to its
 * non-transparent pixels on a worker thread, sets RESULT_OK and finishes.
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

import photo.editor.app.core.views.EraseCanvasView;
import app.listeners.CancelClickListener;
import app.listeners.CircleSpaceSeekListener2;
import app.listeners.EraseOffsetSeekListener2;
import app.listeners.EraseSmoothSeekListener2;
import app.listeners.EraserModeClickListener;
import app.listeners.ImageLoadLayoutListener;
import app.listeners.MagicThresholdSeekListener2;
import app.listeners.RedoClickListener;
import app.listeners.RepairModeClickListener2;
import app.listeners.ResetClickListener;
import app.listeners.TaskStartClickListener;
import app.listeners.UndoClickListener;
import app.listeners.ZoomModeClickListener2;

public class GPS_EraseActivity extends Activity {
    public LinearLayout headerLayout;

    public TextView titleText;

    public double density;

    /**
     * Size of the canvas view's layout params: full screen width by availableHeight, both set in
     * setupCanvas.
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
    public ProgressDialog progressDialog;
    /**
     * Static, so one value is shared by every instance of this activity and can be read without
     * one; it holds the scaled bitmap height chosen in setupCanvas.
     */
    public static int canvasHeight;

    public int canvasWidth = 0;

    /**
     * Upper bound on the canvas height; it must hold the free height before setupCanvas's runnable
     * runs, because at 0 canvasHeight and canvasWidth also become 0.
     */
    public int availableHeight = 0;

    /**
     * canvasView exists only after setupCanvas's posted runnable has run, so this must not be
     * called earlier; alpha 0.3 marks the disabled state.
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
        // Redo is possible only when entries follow the current index: with 3 entries, index 1
        // enables it, index 2 disables it.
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
        eraseBitmap = CoupleTraditionalLayout.boyOriginal;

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
        eraseButton.setOnClickListener(new EraserModeClickListener(this));
        repairButton.setOnClickListener(new RepairModeClickListener2(this));
        zoomButton.setOnClickListener(new ZoomModeClickListener2(this));
        repairView = findViewById(R.id.repair_view);
        zoomView = findViewById(R.id.zoom_view);
        eraseView = findViewById(R.id.erase_view);

        repairView.setVisibility(View.GONE);
        zoomView.setVisibility(View.GONE);
        eraseView.setVisibility(View.GONE);

        ViewTreeObserver vto = mainLayout.getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws IllegalStateException,
        // hence the check.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ImageLoadLayoutListener(this));
        }
        doneButton.setOnClickListener(new TaskStartClickListener(this));
        backButton.setOnClickListener(new CancelClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        resetButton.setOnClickListener(new ResetClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Inner class, so it reads canvasView and progressDialog and calls setResult and finish on the
     * enclosing activity.
     */
    public class EraseTask extends AsyncTask<Void, Void, Void> {
        /**
         * The listener argument is not stored or used.
         */
        public EraseTask(EraserModeClickListener listener) {}

        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {


            canvasView.getResultBitmap();
            Bitmap bitmap = canvasView.getResultBitmap();
            CoupleTraditionalLayout.boyOriginal = bitmap;


            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // Minimums start past the last index and maximums at -1, so the first visible pixel
            // sets all four bounds.
            int minX = width, minY = height, maxX = -1, maxY = -1;
            for(int i = 0; i < bitmap.getHeight(); i++) {
                for(int j = 0; j < bitmap.getWidth(); j++) {
                    // Shifting the ARGB int right by 24 and masking with 0xFF gives the alpha
                    // byte, so any pixel that is not fully transparent counts.
                    if(((bitmap.getPixel(j, i) >> 24) & 0xFF) > 0) {
                        if(j < minX) minX = j;
                        if(j > maxX) maxX = j;
                        if(i < minY) minY = i;
                        if(i > maxY) maxY = i;
                    }
                }
            }

            // If no pixel was visible, maxX stays -1 below minX and the stored image becomes null.
            // Otherwise, if a 100x100 result is visible only in columns 10..59 and rows 20..39,
            // the crop is 50x20 starting at (10,20).
            if((maxX < minX) || (maxY < minY)) {
                CoupleTraditionalLayout.boyOriginal = null;
            }
            else {
                // Create a new bitmap with the found bounds
                bitmap = Bitmap.createBitmap(bitmap, minX, minY, maxX-minX+1, maxY-minY+1);
                CoupleTraditionalLayout.boyOriginal = bitmap;

            }

            // Set here, before onPostExecute calls finish, so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            finish();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(GPS_EraseActivity.this);
            progressDialog.setMessage("please wait.");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Returns the three tool panels to the hidden state set in onCreate.
     */
    public void hideEraseViews() {
        repairView.setVisibility(View.GONE);
        zoomView.setVisibility(View.GONE);
        eraseView.setVisibility(View.GONE);
    }

    /**
     * Needs availableHeight to be set first; the work is posted so that it runs on the UI thread
     * after the current layout pass.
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
                // Fits the image to the screen width first. With a screen 1080 wide and a bitmap
                // of 800x1200, newHeight is 1080*1200/800 = 1620; if availableHeight is 1400, the
                // cap applies and canvasHeight is 1400.
                int newHeight = newWidth * eraseBitmap.getHeight() / eraseBitmap.getWidth();
                if (newHeight <= availableHeight) {
                    canvasHeight = newHeight;
                } else {
                    canvasHeight = availableHeight;
                }
                // Keeps the aspect ratio from the chosen height: ceil(1400*800/1200) =
                // ceil(933.33) = 934.
                canvasWidth = (int) Math.ceil((float) canvasHeight * eraseBitmap.getWidth() / eraseBitmap.getHeight());

                // The false flag turns off filtering, so pixels are sampled without smoothing.
                eraseBitmap = Bitmap.createScaledBitmap(eraseBitmap, canvasWidth, canvasHeight, false);

                canvasView = new EraseCanvasView(GPS_EraseActivity.this, eraseBitmap, canvasWidth, canvasHeight, viewWidth, viewHeight);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                // The view spans the full width and availableHeight, centred in mainLayout, with
                // the smaller scaled bitmap inside it.
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                canvasView.setLayoutParams(params);
                mainLayout.addView(canvasView);
                canvasView.setMode(2);

                canvasView.setCircleSpace(10 * 2);
                try {
                    canvasView.setMode(0);
                    offsetSeek.setOnSeekBarChangeListener(new CircleSpaceSeekListener2(GPS_EraseActivity.this));
                    eraseSizeSeek.setOnSeekBarChangeListener(new EraseOffsetSeekListener2(GPS_EraseActivity.this));
                    smoothSeek.setOnSeekBarChangeListener(new EraseSmoothSeekListener2(GPS_EraseActivity.this));
                    autoErasePortionSeek.setOnSeekBarChangeListener(new MagicThresholdSeekListener2(GPS_EraseActivity.this));
                    // The listeners are attached first so these calls can reach them. A SeekBar
                    // only reports a change, so the canvas is also given the values directly in
                    // case progress already matched.
                    eraseSizeSeek.setProgress(50);
                    smoothSeek.setProgress(5);
                    canvasView.setEraseOffset(eraseSizeSeek.getProgress());
                    canvasView.setEraseSmooth(smoothSeek.getProgress());
                    // Labels show half the progress by integer division, so 50 reads "25" and 5
                    // reads "2".
                    eraseSizeCountText.setText("" + eraseSizeSeek.getProgress() / 2);

                    Log.e("TAG", "sb_offset:==>" + offsetSeek.getProgress() / 2);
                    canvasView.setCircleSpace(offsetSeek.getProgress());
                    offsetCountText.setText("" + offsetSeek.getProgress() / 2);
                    smoothCountText.setText("" + smoothSeek.getProgress() / 2);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try block so the threshold resets to 0 even if the setup inside
                // it throws.
                autoErasePortionSeek.setProgress(0);
                canvasView.setMagicThreshold(0);
            }
        });
    }

}
