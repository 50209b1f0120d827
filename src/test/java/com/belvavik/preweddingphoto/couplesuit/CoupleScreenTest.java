/*
 * Drives the couple screen under Robolectric, from the start button through photo picking to the
 * editor. Each test picks photos through the gallery and free-crop screens, then checks what the
 * boy and girl image views and the frame, tint, flip, swap, erase and Done buttons produce. The
 * pick helpers chain in a fixed order: a tap starts the gallery for a result, a faked gallery
 * answer makes the couple screen start the crop screen, and done() feeds the crop result back.
 * Pictures and picked flags live in static fields of CoupleTraditionalLayout, and starts are read
 * from Robolectric's queues, so each helper pops exactly the entries it expects.
 */
package com.belvavik.preweddingphoto.couplesuit;

import static com.belvavik.preweddingphoto.couplesuit.TestSupport.*;
import static com.belvavik.preweddingphoto.couplesuit.activity.CoupleTraditionalLayout.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvavik.preweddingphoto.couplesuit.activity.*;
import com.google.android.gms.ads.AdView;

import app.model.SmallAdItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoupleScreenTest {
    /**
     * Opaque ARGB colours for the test photos; with the alpha byte at FF they compare exactly
     * against getPixel results.
     */
    static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
    /**
     * Set afresh by start() for every test; every helper below taps, touches and reads starts on
     * it.
     */
    CoupleTraditionalLayout a;

    @Before
    public void start() {
        // The couple screen keeps its pictures, picked flags, crop output and pickTarget in static
        // fields, which outlive one activity, so each test clears them; ads is cleared so the ad
        // views start from the no-ad state.
        boyPicked = girlPicked = false;
        boyOriginal = girlOriginal = croppedBitmap = null;
        pickTarget = 0;
        MainActivity.ads = null;
        // Reaches the couple screen through the start button, as a user would, rather than
        // building it directly.
        StartBtnActivity s = Robolectric.buildActivity(StartBtnActivity.class).setup().get();
        s.findViewById(R.id.btnStart).performClick();
        a = next(s, CoupleTraditionalLayout.class);
        // Drops any start the couple screen queued while opening, so later started() calls return
        // only starts a test causes.
        shadowOf(a).getNextStartedActivityForResult();
        idle();
    }

    void tap(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Sends one gesture through points given as x, y pairs: action 0 (down) at the first point, 2
     * (move) at each later point, then 1 (up) repeating the last point.
     */
    void touch(View v, float[] xy) {
        for (int i = 0; i <= xy.length; i += 2) {
            // j clamps the final pass, where i equals the length, onto the last pair, and i
            // differing from j marks that pass as the up; for {10,10,20,25,30,50} i runs 0,2,4,6
            // and j runs 0,2,4,4, giving down, move, move, up, while a single point gives down and
            // up.
            int j = Math.min(i, xy.length - 2);
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i == j ? 2 : 1, xy[j], xy[j + 1], 0));
        }
    }

    /** The screen the couple screen started last, taken from both of Robolectric's lists. */
    IntentForResult started() {
        // Popping the plain list as well stops this start from turning up again in a later
        // getNextStartedActivity; the result is null when nothing was started for a result, which
        // doneOrSwapAfterCancelledGirlPickAsksForImage relies on.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Square variant: the gallery photo is 100 x 100.
     */
    FreeCropActivity pick(boolean boy, int color) {
        return pick(boy, 100, color);
    }

    /** Taps boy/girl, answers the gallery with a 100 x h photo, returns its free-crop screen. */
    FreeCropActivity pick(boolean boy, int h, int color) {
        tap(boy ? R.id.first_image : R.id.second_image);
        IntentForResult r = started();
        // The tap must start a gallery pick, with request code 20 for the boy and 200 for the
        // girl.
        assertEquals(Intent.ACTION_PICK, r.intent.getAction());
        assertEquals(boy ? 20 : 200, r.requestCode);
        // A RESULT_OK answer carrying the photo makes the couple screen start the crop screen at
        // once, with code 101 for the boy and 102 for the girl.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(galleryPhoto(100, h, color)));
        IntentForResult c = started();
        assertEquals(boy ? 101 : 102, c.requestCode);
        // The crop screen is built from the very intent the couple screen sent, so it sees that
        // intent's data and extras.
        FreeCropActivity f = Robolectric.buildActivity(FreeCropActivity.class, c.intent).setup().get();
        idle();
        return f;
    }

    /** Traces the outline through picture points on the crop view. */
    void trace(FreeCropActivity f, float... pts) {
        // mapPoints rewrites pts in place from picture to view coordinates, so callers give
        // outline points in photo pixels whatever the crop view's scale.
        f.cropImageView.getImageMatrix().mapPoints(pts);
        touch(f.cropImageView, pts);
    }

    void done(FreeCropActivity f) {
        // Done finishes the crop screen with its result, which returnResult then passes back to
        // the couple screen.
        f.findViewById(R.id.btn_done).performClick();
        idle();
        returnResult(f, a);
    }

    /** Picks the photo and keeps it whole. */
    void pickWhole(boolean boy, int color) {
        // With no outline traced, Done returns the photo uncropped, as
        // pickGirlResetOutlineKeepsWholePhoto shows.
        done(pick(boy, color));
    }

    /** Opens the picker and backs out of the gallery. */
    void pickCancel(boolean boy) {
        tap(boy ? R.id.first_image : R.id.second_image);
        // RESULT_CANCELED with no data leaves that side unpicked.
        shadowOf(a).receiveResult(started().intent, Activity.RESULT_CANCELED, null);
    }

    void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Resetting stops the next toast() call from matching a toast left over from an earlier
        // step.
        ShadowToast.reset();
    }

    @Test
    public void pickBoyCropsOutlineAndShowsMovableCutOut() {
        FreeCropActivity f = pick(true, RED);
        // The outline runs (20,20), (80,20), (50,50), (20,80) in photo pixels; its bounds span 20
        // to 80 each way, so the cut-out is 60 x 60 within a pixel.
        trace(f, 20, 20, 80, 20, 50, 50, 20, 80);
        done(f);
        Bitmap cut = shown(a.manImage);
        assertSame(boyOriginal, cut);
        assertEquals(60, cut.getWidth(), 1);
        assertEquals(60, cut.getHeight(), 1);
        // Cut pixel (5,5) is photo pixel (25,25), inside the outline, while (55,55) is (75,75),
        // past the edge from (80,20) through (50,50) to (20,80), so it is transparent.
        assertEquals(RED, cut.getPixel(5, 5));
        assertEquals(0, cut.getPixel(55, 55));
        float[] before = new float[9], after = new float[9];
        a.manImage.getImageMatrix().getValues(before);
        // One drag from (10,10) through (20,25) to (30,50) moves the picture by the total, 20
        // right and 40 down, seen in matrix translate entries 2 and 5.
        touch(a.manImage, new float[]{10, 10, 20, 25, 30, 50});
        a.manImage.getImageMatrix().getValues(after);
        assertEquals(before[2] + 20, after[2], 0.01);
        assertEquals(before[5] + 40, after[5], 0.01);
    }

    @Test
    public void pickGirlResetOutlineKeepsWholePhoto() {
        FreeCropActivity f = pick(false, BLUE);
        trace(f, 20, 20, 80, 20, 20, 80);
        // Reset clears the traced outline, so Done takes the no-outline path.
        f.findViewById(R.id.btn_reset).performClick();
        assertTrue(f.cropImageView.outline.isEmpty());
        done(f);
        // The girl's original is the crop source object itself, and its corner (99,99) is still
        // blue, so nothing was cut away.
        assertSame(f.cropSource, girlOriginal);
        assertSame(girlOriginal, shown(a.womanImage));
        assertEquals(BLUE, girlOriginal.getPixel(99, 99));
        assertNull(a.manImage.getDrawable());
        touch(a.womanImage, new float[]{10, 10, 30, 10});
        float[] m = new float[9];
        a.womanImage.getImageMatrix().getValues(m);
        // An absolute 20 after a 20-pixel drag shows the girl's photo started with zero x
        // translation.
        assertEquals(20, m[2], 0.01);
    }

    @Test
    public void suitFrameTapShowsFrameAndHighlights() {
        tap(R.id.frames);
        assertEquals(View.VISIBLE, a.framesScroll.getVisibility());
        // Frame button 5 sets drawable f5 and becomes the selected button, the only one given a
        // background.
        a.frameButtons[5].performClick();
        assertEquals(R.drawable.f5, shadowOf(a.frameImage.getDrawable()).getCreatedFromResId());
        assertSame(a.frameButtons[5], a.selectedFrameButton);
        assertNotNull(a.frameButtons[5].getBackground());
        assertNull(a.frameButtons[1].getBackground());
    }

    @Test
    public void skinColourTintsBoyOrGirl() {
        // Before any photo is picked, the boy and girl tint buttons only toast, and the exact
        // texts, case included, are asserted.
        tap(R.id.skin_tone);
        tap(R.id.skin_color_boy);
        toast("Please Select boy Image...");
        tap(R.id.skin_color_girl);
        toast("Please Select Girl Image...");
        // Photos made of -1 pixels make the tint plain: the untinted side still reads -1.
        pickWhole(true, -1);
        pickWhole(false, -1);
        tap(R.id.skin_color_boy);
        assertEquals(View.VISIBLE, a.skinColorScroll.getVisibility());
        a.skinColorButtons[3].performClick();
        assertEquals(0xFFF1C27D, draw(a.manImage).getPixel(1, 1));
        assertEquals(-1, draw(a.womanImage).getPixel(1, 1));
        // Switching to the girl routes the same colour buttons to the woman image.
        tap(R.id.skin_color_girl);
        a.skinColorButtons[1].performClick();
        assertEquals(0xFFFFDBAC, draw(a.womanImage).getPixel(1, 1));
    }

    @Test
    public void flipMirrorsBoyOrGirl() {
        tap(R.id.flip_boy);
        toast("Please Select boy Image...");
        tap(R.id.flip_girl);
        toast("Please Select Girl Image...");
        pickWhole(true, RED);
        pickWhole(false, BLUE);
        // Each flip adds 180 to that side's rotationY alone; a second boy flip reaches 360 rather
        // than going back to 0.
        tap(R.id.flip_boy);
        assertEquals(180, a.manImage.getRotationY(), 0);
        assertEquals(0, a.womanImage.getRotationY(), 0);
        tap(R.id.flip_girl);
        assertEquals(180, a.womanImage.getRotationY(), 0);
        tap(R.id.flip_boy);
        assertEquals(360, a.manImage.getRotationY(), 0);
    }

    @Test
    public void swapExchangesPhotos() {
        pickWhole(true, RED);
        pickWhole(false, BLUE);
        // Swap exchanges the two bitmaps between the image views, and a second swap puts them
        // back.
        tap(R.id.btn_change);
        assertSame(girlOriginal, shown(a.manImage));
        assertSame(boyOriginal, shown(a.womanImage));
        tap(R.id.btn_change);
        assertSame(boyOriginal, shown(a.manImage));
    }

    @Test
    public void eraseOpensEraseScreens() {
        tap(R.id.erase_boy);
        toast("Please Select Boy Image...");
        tap(R.id.erse_girl);
        toast("Please Select Girl Image...");
        // Neither toast case started any screen.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        pickWhole(true, RED);
        pickWhole(false, BLUE);
        Class<?>[] screens = {GPS_EraseActivity.class, GPS_EraseActivity2.class};
        for (int i = 0; i < 2; i++) {
            tap(i == 0 ? R.id.erase_boy : R.id.erse_girl);
            // Advances the main looper 300 ms so work the tap posted with a delay has run before
            // the start is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            IntentForResult r = started();
            assertEquals(screens[i].getName(), r.intent.getComponent().getClassName());
            // The boy opens GPS_EraseActivity with code 107, the girl GPS_EraseActivity2 with 108.
            assertEquals(107 + i, r.requestCode);
        }
    }

    @Test
    public void doneCapturesFrameAndOpensEditor() throws Exception {
        pickWhole(true, RED);
        pickWhole(false, BLUE);
        tap(R.id.done);
        // The editor start is not queued when the tap returns, so waitFor polls for it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        next(a, Editor_activity.class);
        // The boy sits on the left of the capture and the girl on the right; pixels one in from
        // each side, x 1 and width - 2, are checked.
        assertEquals(RED, croppedBitmap.getPixel(1, 1));
        assertEquals(BLUE, croppedBitmap.getPixel(croppedBitmap.getWidth() - 2, 1));
    }

    @Test
    public void doneTrimsToDraggedGirlOrGivesNullWhenEmpty() throws Exception {
        // The frame is removed and the picked flags are forced true with no pictures;
        // croppedBitmap is preset so that the null below proves Done overwrote it.
        a.frameImage.setImageDrawable(null);
        boyPicked = girlPicked = true;
        croppedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        tap(R.id.done);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Reading the start here also consumes it, so the second waitFor waits for a new editor
        // start.
        assertEquals(Editor_activity.class.getName(), started().intent.getComponent().getClassName());
        assertNull(croppedBitmap);
        // A 100 x 20 blue girl photo, kept whole.
        done(pick(false, 20, BLUE));
        touch(a.womanImage, new float[]{5, 5, 5, 25});
        // Mapping the photo's rect through the image matrix gives where it is drawn after the
        // 20-pixel downward drag; its top is asserted at 20.
        RectF r = new RectF(0, 0, 100, 20);
        a.womanImage.getImageMatrix().mapRect(r);
        tap(R.id.done);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The capture is trimmed to the drawn photo: its size matches the mapped rect rounded, and
        // its corner pixel is the photo's blue, not empty space above it.
        assertEquals(Math.round(r.width()), croppedBitmap.getWidth());
        assertEquals(Math.round(r.height()), croppedBitmap.getHeight());
        assertEquals(BLUE, croppedBitmap.getPixel(0, 0));
        assertEquals(20, r.top, 0.01);
    }

    @Test
    public void doneOrSwapAfterCancelledGirlPickAsksForImage() {
        pickWhole(true, RED);
        pickCancel(false);
        // With only the boy picked, swap and Done both toast and do nothing: the pictures stay
        // put, no screen starts and croppedBitmap stays null.
        tap(R.id.btn_change);
        toast("Please Select Image");
        tap(R.id.done);
        toast("Please Select Image");
        // Runs posted work so any late start would be queued before the started() check.
        idle();
        assertSame(boyOriginal, shown(a.manImage));
        assertNull(a.womanImage.getDrawable());
        assertNull(started());
        assertNull(croppedBitmap);
    }

    @Test
    public void backShowsExitDialogWithSmallAd() {
        SmallAdItem ad = new SmallAdItem();
        ad.title = "Ad App";
        ad.packageName = "com.ad.app";
        MainActivity.ads = new ArrayList<>();
        MainActivity.ads.add(ad);
        // boyPicked is set so that the assertFalse at the end shows Yes clears it.
        boyPicked = true;
        tap(R.id.back);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.dAdLayout).getVisibility());
        assertEquals("Ad App", ((TextView) d.findViewById(R.id.dAppTitle)).getText().toString());
        // The ad button opens the store page for the ad's package name.
        d.findViewById(R.id.dAppButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.ad.app",
                shadowOf(a).getNextStartedActivity().getDataString());
        // No only dismisses the dialog; a second back press shows a fresh one whose Yes finishes
        // the screen.
        d.findViewById(R.id.btn_no).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
        assertFalse(boyPicked);
    }

    @Test
    public void bannerAreaHiddenWhenNoAd() {
        // With MainActivity.ads left null by start(), the banner container still holds an AdView
        // while dAdPlacement stays GONE.
        assertTrue(((android.view.ViewGroup) a.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, a.findViewById(R.id.dAdPlacement).getVisibility());
    }

    @Test
    public void cropBackCancelsAndLeavesScreen() {
        FreeCropActivity f = pick(true, RED);
        trace(f, 20, 20, 80, 20, 20, 80);
        // Back on the crop screen cancels even with an outline traced, so after the result is
        // passed on, the boy side shows nothing and boyOriginal stays null.
        f.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(f).getResultCode());
        returnResult(f, a);
        assertNull(a.manImage.getDrawable());
        assertNull(boyOriginal);
    }
}
