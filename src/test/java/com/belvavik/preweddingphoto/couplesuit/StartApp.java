/*
 * Saves a picture of the main screen once the promo feed has had time to load, and prints how many
 * promo apps were parsed. GraphicsMode NATIVE makes Robolectric draw real pixels, so the PNG shows
 * the laid-out screen.
 */
package com.belvavik.preweddingphoto.couplesuit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: launches MainActivity as the launcher does, waits for the promo list
 * (server at -Dpromo.server.url), and saves what the screen shows as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Polls up to 100 times, 100 ms apart, about 10 s in all; unlike waitFor, it does not fail
        // on timeout, so a screen without the feed is still saved.
        for (int i = 0; i < 100 && activity.topLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Another 20 rounds, 2 s in all, let work posted after topLayout appeared finish before
        // the draw.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            TestSupport.draw(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png (" + MainActivity.services.size() + " promo apps)");
    }
}
