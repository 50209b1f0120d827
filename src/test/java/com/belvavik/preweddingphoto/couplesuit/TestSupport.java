/*
 * Drives Robolectric's paused main looper and passes control between activities for the screen
 * tests. Nothing posted to the main looper runs until it is idled, so idle and waitFor are how
 * callbacks and background results reach the views. next and returnResult rebuild activity
 * hand-offs from the intents and results Robolectric recorded.
 */
package com.belvavik.preweddingphoto.couplesuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

/** What the tests share: the main looper, background work, screen hand-offs and a gallery pick. */
public final class TestSupport {
    /**
     * Numbers each registered photo: the first call ends its URI in 1, the second in 2. Nothing
     * here resets it.
     */
    private static int photos;

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads (AsyncTask, Volley, Glide) finish, idling the main looper, until cond holds. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Runs at most 150 rounds 40 ms apart, about 6 s. A condition that is already true returns
        // at once, and one still false after the last round fails with "timed out".
        for (int i = 0; i < 150 && !cond.getAsBoolean(); i++) {
            Thread.sleep(40);
            idle();
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** The screen that `from` started last, checked to be `type`, set up from the same intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The recorded intent must name type's class. A fresh instance is then built from it, so
        // its extras arrive as if the system had started it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A solid photo in the gallery, as its content URI. */
    public static Uri galleryPhoto(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + (++photos));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** The picture an ImageView shows, or null. */
    public static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** What a laid-out view draws. */
    public static Bitmap draw(View view) {
        // Needs a laid-out view: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    public static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // receiveResult matches from's intent against the request that `to` started, so from must
        // have been built from that same intent, as next does.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
