/*
 * Waits for the editor's main layout to be measured, records its height, decodes the picture to
 * erase from a PNG file and then builds the canvas. The listener unregisters itself first, so the
 * load and canvas setup happen once even though layout passes repeat.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Global layout listener for the editor screen that loads the bitmap to work on.
 * Removes itself after execution to ensure single invocation.
 * Loads either from crop file or from app directory.
 */
public class GlobalLayoutBitmapLoader implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GPS_EraseActivity2 activity;

    public GlobalLayoutBitmapLoader(GPS_EraseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.mainLayout
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        // Get available height after layout measurement
        activity.availableHeight = ((activity.mainLayout.getMeasuredHeight()));
        Log.e("TAG", "relative height view tree:==>" + activity.availableHeight);
        Log.e("TAG", "isAlive baaar");

        // With a cropfile extra, that extra is the directory holding profile.png; without it, the
        // file is read from the app's private imageDir directory.
        if (activity.getIntent().hasExtra("cropfile")) {

            // try-with-resources closes the stream; on an I/O failure the error is printed and
            // eraseBitmap keeps its previous value.
            try (FileInputStream in = new FileInputStream(new File(activity.getIntent().getStringExtra("cropfile"), "profile.png"))) {
                activity.eraseBitmap = BitmapFactory
                        .decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("TAG", "bitmap height:===>" + activity.eraseBitmap.getHeight());
            Log.e("TAG", "bitmap width:===>" + activity.eraseBitmap.getWidth());
        } else {
            try (FileInputStream in = new FileInputStream(new File(new ContextWrapper(
                    activity.getApplicationContext()).getDir("imageDir",
                    Context.MODE_PRIVATE),
                    "profile.png"))) {
                activity.eraseBitmap = BitmapFactory
                        .decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs only after both eraseBitmap and availableHeight have been assigned above.
        activity.setupCanvas();
    }
}
