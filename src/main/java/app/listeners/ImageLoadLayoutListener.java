package app.listeners;

import static util.TextBuilder.start;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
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
        // Removed first so this setup runs once; later layout passes would call it again.
        this.eraseActivity.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Measured height is only known after layout, which is why this work waits for this
        // callback.
        this.eraseActivity.availableHeight = this.eraseActivity.mainLayout.getMeasuredHeight();
        Log.e("TAG", start("relative height view tree:==>").append(this.eraseActivity.availableHeight).toString());
        Log.e("TAG", "isAlive baaar");
        if (this.eraseActivity.getIntent().hasExtra("cropfile")) {
            try (FileInputStream in = new FileInputStream(new File(this.eraseActivity.getIntent().getStringExtra("cropfile"), "profile.png"))) {
                GPS_EraseActivity activity = this.eraseActivity;
                // The "cropfile" extra names a directory, and the file read from it is always
                // profile.png. If the file is missing, eraseBitmap keeps its earlier value, which
                // the logs below then dereference.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                activity.eraseBitmap = bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("TAG", start("bitmap height:===>").append(this.eraseActivity.eraseBitmap.getHeight()).toString());
            Log.e("TAG", "bitmap width:===>" + this.eraseActivity.eraseBitmap.getWidth());
        } else {
            try (FileInputStream in = new FileInputStream(new File(new ContextWrapper(this.eraseActivity.getApplicationContext()).getDir("imageDir", 0), "profile.png"))) {
                GPS_EraseActivity activity = this.eraseActivity;
                // Without the extra, profile.png is read from the private "imageDir" app
                // directory; 0 is Context.MODE_PRIVATE.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                activity.eraseBitmap = bitmap;
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        // Called whether or not a bitmap was loaded.
        this.eraseActivity.setupCanvas();
    }
}
