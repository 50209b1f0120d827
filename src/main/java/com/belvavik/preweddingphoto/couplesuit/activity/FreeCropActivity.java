/*
 * Provides free-hand cropping. onCreate decodes the picture from a content URI into cropSource and
 * shows it in a CropView, which records the finger's path in view coordinates. Reset clears that
 * path. Done shows a progress dialog and posts a CropResultRunnable to the handler.
 * getCroppedBitmap maps the path onto picture pixels and uses it as a mask to cut the picture out.
 */
package com.belvavik.preweddingphoto.couplesuit.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belvavik.preweddingphoto.couplesuit.R;

import java.io.IOException;
import java.io.InputStream;

import app.listeners.CropResultRunnable;

/**
 * Free-hand crop: the user traces an outline over the picture from the "uri_img" extra; done cuts
 * the picture out along it (CropResultRunnable stores the result for CoupleTraditionalLayout).
 */
public class FreeCropActivity extends Activity {
    /**
     * Full-size picture from the uri_img extra; if it cannot be read, onCreate finishes the
     * activity.
     */
    public Bitmap cropSource;
    public CropView cropImageView;
    public ProgressDialog loadingDialog;
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        cropImageView = findViewById(R.id.crop_image);
        try {
            // openInputStream throws FileNotFoundException, an IOException, when the URI cannot be
            // opened, which leads to the finish below.
            InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("uri_img")));
            cropSource = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            // The return stops onCreate, so no buttons are wired to a missing picture.
            return;
        }
        cropImageView.setImageBitmap(cropSource);
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCrop();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog = ProgressDialog.show(FreeCropActivity.this, "Please Wait", "Image is processing");
                // The Handler was created with the activity on the main thread, so the runnable
                // runs there after this click handler returns.
                handler.post(new CropResultRunnable(FreeCropActivity.this));
            }
        });
    }

    public void resetCrop() {
        // Only the traced path is cleared; the picture and the view's image matrix stay as they
        // are.
        cropImageView.outline.reset();
        cropImageView.invalidate();
    }

    /**
     * The part of the picture inside the traced outline, transparent outside it and trimmed to the
     * outline's bounds; the whole picture when no outline is traced.
     */
    public Bitmap getCroppedBitmap(Bitmap source) {
        // the outline is in view coordinates; the inverse image matrix maps it onto the picture
        Matrix toPicture = new Matrix();
        cropImageView.getImageMatrix().invert(toPicture);
        Path outline = new Path();
        // transform writes the mapped copy into outline and leaves the view's own path unchanged.
        cropImageView.outline.transform(toPicture, outline);
        RectF bounds = new RectF();
        // With exact set to true the bounds follow the curve itself, and roundOut then widens them
        // to whole pixels so no edge pixel is cut off.
        outline.computeBounds(bounds, true);
        Rect trim = new Rect();
        bounds.roundOut(trim);
        // intersect clips trim to the picture and returns false when the two do not overlap. An
        // outline off the picture, or one with no area left after clipping, returns the source
        // object itself. For example, bounds from -10 to 50 on a 40-wide picture clip to 0 to 40.
        if (cropImageView.outline.isEmpty() || !trim.intersect(0, 0, source.getWidth(), source.getHeight()) || trim.isEmpty()) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(trim.width(), trim.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifts drawing so that picture point (trim.left, trim.top) lands at the result's origin,
        // which lets the path and bitmap below be drawn in picture coordinates.
        canvas.translate(-trim.left, -trim.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The filled path becomes the mask, its alpha marking what to keep, with anti-aliased
        // edges; it must be drawn before the picture.
        canvas.drawPath(outline, paint);
        // SRC_IN keeps picture pixels only where the mask already has alpha, so everything outside
        // the outline stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Shows the picture and records and draws the outline traced over it.
     */
    public static class CropView extends ImageView {
        /**
         * Holds one traced gesture in view coordinates; getCroppedBitmap maps it onto the picture.
         */
        public Path outline = new Path();
        public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            linePaint.setStyle(Paint.Style.STROKE);
            // Four density-independent pixels, for example 12 pixels at density 3.
            linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
            linePaint.setColor(Color.RED);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A new touch starts a fresh outline, so only the last traced shape is kept, and
            // lifting the finger closes it back to the first point.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                outline.reset();
                outline.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                outline.lineTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                outline.close();
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The outline is drawn after the picture so that it stays on top.
            super.onDraw(canvas);
            canvas.drawPath(outline, linePaint);
        }
    }
}
