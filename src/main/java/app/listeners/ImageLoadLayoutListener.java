/*
 * Waits for the erase screen's first layout pass, then records its height, loads the image to edit
 * and builds the canvas. The listener unregisters itself before doing anything, so later layout
 * passes do nothing here. The image is profile.png, read from the directory named by the
 * "cropfile" intent extra when that extra exists, and decoded into eraseBitmap. setupCanvas then
 * runs with availableHeight and eraseBitmap already set.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class ImageLoadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GPS_EraseActivity eraseActivity;

    @Override
    public void onGlobalLayout() {
        this.eraseActivity.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The measured height is only meaningful once layout has happened, which is why it is read
        // inside this layout callback.
        this.eraseActivity.availableHeight = this.eraseActivity.mainLayout.getMeasuredHeight();
        Log.e("TAG", "relative height view tree:==>" + this.eraseActivity.availableHeight);
        Log.e("TAG", "isAlive baaar");
        if (this.eraseActivity.getIntent().hasExtra("cropfile")) {
            try (FileInputStream in = new FileInputStream(new File(this.eraseActivity.getIntent().getStringExtra("cropfile"), "profile.png"))) {
                this.eraseActivity.eraseBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("TAG", "bitmap height:===>" + this.eraseActivity.eraseBitmap.getHeight());
            Log.e("TAG", "bitmap width:===>" + this.eraseActivity.eraseBitmap.getWidth());
        } else {
            try (FileInputStream in = new FileInputStream(new File(new ContextWrapper(this.eraseActivity.getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE), "profile.png"))) {
                // Without the extra, profile.png is read from the private "imageDir" app
                // directory.
                this.eraseActivity.eraseBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // Called even when reading the file failed with an IOException; in that case eraseBitmap
        // keeps whatever it held before.
        this.eraseActivity.setupCanvas();
    }
}
