/*
 * Drives the share screen, the creations grid and the single-picture viewer through Robolectric
 * against real files in one pictures folder. These screens take their state from statics and from
 * the disk: Editor_activity's saved bitmap, path and dialog, and MyCreationActivity's path list
 * and views. So reset clears whatever one test leaves behind, and each test sets the statics or
 * writes files before it builds a screen. assertStream checks a share end to end by reading the
 * content URI back through the resolver and comparing its bytes with the file.
 */
package com.belvavik.preweddingphoto.couplesuit;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.belvavik.preweddingphoto.couplesuit.TestSupport.idle;
import static com.belvavik.preweddingphoto.couplesuit.TestSupport.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.belvavik.preweddingphoto.couplesuit.activity.Editor_activity;
import com.belvavik.preweddingphoto.couplesuit.activity.Grid_SingleView_Activity;
import com.belvavik.preweddingphoto.couplesuit.activity.MyCreationActivity;
import com.belvavik.preweddingphoto.couplesuit.activity.Share_Activity;
import com.belvavik.preweddingphoto.couplesuit.activity.StartBtnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

/** The share screen, my creations and the single view. */
@RunWith(RobolectricTestRunner.class)
public class GalleryScreensTest {
    static final String PKG = "com.belvavik.preweddingphoto.couplesuit";
    /**
     * Every picture the tests write goes here, and the creations screen is checked against this
     * folder's contents.
     */
    File dir = new File(e.d.b.b.a.u(), "PreWedding Couple Photo Suit");

    @Before
    public void reset() throws Exception {
        // FileProvider keeps a static map in its private sCache field; clearing it by reflection
        // means no entry built during an earlier test is reused in this one.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // This list is static, so without clearing it the paths of the previous test's pictures
        // would still be listed.
        MyCreationActivity.creationPaths.clear();
        // listFiles gives null when the folder is missing, as after the test that deletes it;
        // mkdirs then makes it again.
        File[] old = dir.listFiles();
        if (old != null) for (File f : old) f.delete();
        dir.mkdirs();
    }

    /** A real JPEG of noise (so it is over 1 KB) in the pictures folder. */
    File jpeg(String name, Bitmap b) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 100 on a noise image leaves little to compress, so the file stays well over
            // the 1024-byte cutoff of the listing.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f;
    }

    Bitmap noise() {
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Random r = new Random(1);
        // 64 × 64 = 4096 pixels, filled row by row: i = 70 sets x = 6, y = 1. The fixed seed makes
        // every call draw the same pattern, and OR-ing 0xFF000000 sets full alpha, so every pixel
        // is opaque.
        for (int i = 0; i < 4096; i++) b.setPixel(i % 64, i / 64, r.nextInt() | 0xFF000000);
        return b;
    }

    /**
     * These bytes are zero-filled and not a real image: only the name and the exact byte count
     * matter, as probes for the extension and size rules of the listing.
     */
    File file(String name, int size) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** The stream the intent hands on: a content URI of our FileProvider that reads back the file. */
    void assertStream(Intent send, File f) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PKG + ".provider", uri.getAuthority());
        // Reading through the content resolver proves the URI maps back to this very file, not
        // only that it carries the right authority.
        assertArrayEquals(Files.readAllBytes(f.toPath()),
                RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri).readAllBytes());
    }

    void assertChooser(Activity a, File f) throws Exception {
        // Each call pops one recorded start, and the chooser carries the real send intent as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertStream(chooser.getParcelableExtra(Intent.EXTRA_INTENT), f);
    }

    /** Editor_activity's save: the JPEG written, its path and bitmap kept, its progress dialog showing. */
    Share_Activity openShare(Bitmap b) throws Exception {
        // Share_Activity is built with no extras, so it reads its picture from these statics. The
        // dialog hangs off a throwaway activity so that the test can see the share screen close
        // it.
        Editor_activity.savedBitmap = b;
        Editor_activity.savedImagePath = jpeg("20240101_120000.jpeg", b).getAbsolutePath();
        Editor_activity.progressDialog = new ProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
        Editor_activity.progressDialog.show();
        Share_Activity share = Robolectric.buildActivity(Share_Activity.class).setup().get();
        // Runs what the share screen posted during setup, before the caller asserts on it.
        idle();
        return share;
    }

    @Test
    public void shareShowsSavedImageAndSharesIt() throws Exception {
        Bitmap b = noise();
        Share_Activity share = openShare(b);
        assertFalse(Editor_activity.progressDialog.isShowing());
        assertEquals(Editor_activity.savedImagePath, share.pathText.getText().toString());
        // assertSame checks for the very bitmap object from the editor, not a decoded copy of the
        // file.
        assertSame(b, ((BitmapDrawable) share.finalImage.getDrawable()).getBitmap());
        share.findViewById(R.id.sharebtn).performClick();
        assertChooser(share, new File(Editor_activity.savedImagePath));
        share.findViewById(R.id.img_home).performClick();
        assertEquals(StartBtnActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    /** Facebook, Instagram, WhatsApp: a toast when the app is missing, the send intent to it when installed. */
    @Test
    public void shareToAppToastsWhenMissing() throws Exception {
        Share_Activity share = openShare(noise());
        // From here on, Robolectric fails any start that no installed activity resolves, so each
        // share button must show a toast and record no started intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] ids = {R.id.share_fb, R.id.share_insta, R.id.share_wp};
        String[] apps = {"Facebook", "Instagram", "WhatsApp"};
        for (int i = 0; i < 3; i++) {
            share.findViewById(ids[i]).performClick();
            assertEquals(apps[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());
        }
        ComponentName wp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(wp);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(wp, filter);
        share.findViewById(R.id.share_wp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        // The send is aimed at that package itself rather than wrapped in a chooser.
        assertEquals("com.whatsapp", sent.getPackage());
        assertStream(sent, new File(Editor_activity.savedImagePath));
    }

    @Test
    public void myCreationsGridOpensSingleView() throws Exception {
        jpeg("a.jpg", noise());
        jpeg("b.jpg", noise());
        MyCreationActivity my = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        idle();
        assertEquals(2, my.adapter.getCount());
        assertEquals(GONE, MyCreationActivity.emptyLayout.getVisibility());
        // Position 1 is the second entry of the app's own list; the test checks only that the
        // viewer opens at that index, not which file it shows.
        MyCreationActivity.creationGrid.performItemClick(null, 1, 1);
        Grid_SingleView_Activity single = next(my, Grid_SingleView_Activity.class);
        assertEquals(1, single.pager.getCurrentItem());
        assertTrue(my.isFinishing());
    }

    /** Files of 1024 bytes and less skipped, .jpg/.png/.jpeg kept, other names skipped; no folder: empty view. */
    @Test
    public void myCreationsListOnlyPicturesOverOneKb() throws Exception {
        // reset emptied the folder, so this delete succeeds and the screen finds no folder at all.
        dir.delete();
        MyCreationActivity my = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals("Empty Folder", ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, MyCreationActivity.emptyLayout.getVisibility());
        dir.mkdirs();
        // 1024 bytes is skipped while 1025 is kept, so the size rule is strictly more than 1024.
        file("small.jpg", 1024);
        file("tiny.png", 10);
        file("other.gif", 5000);
        File png = file("ok.png", 1025), jpg = file("ok.jpg", 5000), jpeg = file("ok.jpeg", 5000);
        // Called directly to rescan the now filled folder without building the screen again.
        my.loadImages(dir);
        assertEquals(new HashSet<>(Arrays.asList(png.getPath(), jpg.getPath(), jpeg.getPath())),
                new HashSet<>(MyCreationActivity.creationPaths));
    }

    /**
     * Clicks through the static creationGrid, then idles so the viewer's pager has settled before
     * the caller checks it.
     */
    Grid_SingleView_Activity openSingle(int index) {
        MyCreationActivity my = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        MyCreationActivity.creationGrid.performItemClick(null, index, index);
        Grid_SingleView_Activity single = next(my, Grid_SingleView_Activity.class);
        idle();
        return single;
    }

    /**
     * The delete button only asks first; its confirmation is the latest dialog shown.
     */
    AlertDialog delete(Grid_SingleView_Activity single) {
        single.findViewById(R.id.del_btn).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void click(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle();
    }

    @Test
    public void singleViewSharesAndDeletesCurrent() throws Exception {
        for (String n : new String[] {"a.jpg", "b.jpg", "c.jpg"}) jpeg(n, noise());
        Grid_SingleView_Activity single = openSingle(1);
        // Read from the same shared list the viewer pages through, so index 1 is the picture on
        // screen.
        File current = new File(MyCreationActivity.creationPaths.get(1));
        assertEquals(1, single.pager.getCurrentItem());
        single.findViewById(R.id.share_btn).performClick();
        assertChooser(single, current);
        // Yes deletes the file and takes its path out of the list: three pictures become two, and
        // the pager's adapter shrinks with them.
        click(delete(single), BUTTON_POSITIVE);
        assertFalse(current.exists());
        assertEquals(2, MyCreationActivity.creationPaths.size());
        assertFalse(MyCreationActivity.creationPaths.contains(current.getPath()));
        assertEquals(2, single.pager.getAdapter().getCount());
        assertFalse(single.isFinishing());
    }

    /** No keeps the picture; Yes on the only picture deletes it, shows the empty view and closes the viewer. */
    @Test
    public void deletingLastPictureClosesViewer() throws Exception {
        File only = jpeg("only.jpg", noise());
        Grid_SingleView_Activity single = openSingle(0);
        click(delete(single), BUTTON_NEGATIVE);
        assertTrue(only.exists());
        click(delete(single), BUTTON_POSITIVE);
        assertFalse(only.exists());
        assertTrue(MyCreationActivity.creationPaths.isEmpty());
        assertEquals(VISIBLE, MyCreationActivity.emptyLayout.getVisibility());
        assertTrue(single.isFinishing());
    }
}
