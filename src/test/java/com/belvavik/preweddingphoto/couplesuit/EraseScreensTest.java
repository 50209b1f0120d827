/*
 * Tests the boy and girl erase screens as reached from the couple screen, checking pixel alpha in
 * the canvas's editBitmap after strokes sent through its matrix. open() walks the gallery and crop
 * steps but sets boyOriginal or girlOriginal itself just before the crop result arrives, so the
 * erase screen works on an exact test picture. photo() makes 100 x 100 pictures with a transparent
 * margin; the 320 canvas scales them 3.2 times, which the size checks rely on. The helpers build
 * multi-pointer events, strokes in bitmap coordinates and pixel counts, and done() waits for the
 * screen to finish with RESULT_OK.
 */
package com.belvavik.preweddingphoto.couplesuit;

import static com.belvavik.preweddingphoto.couplesuit.TestSupport.*;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvavik.preweddingphoto.couplesuit.activity.CoupleTraditionalLayout;
import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;
import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import photo.editor.app.core.views.EraseCanvasView;

/** The erase screens as the couple screen opens them (canvas 320x320, drawn 1:1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseScreensTest {
    static final int RED = Color.RED;
    /**
     * Rebuilt by setUp for each test; open() and erase() start screens from it.
     */
    CoupleTraditionalLayout couple;

    @Before
    public void setUp() {
        // Originals and picked flags are statics shared with the erase screens, so they are
        // cleared before each couple screen is built.
        CoupleTraditionalLayout.boyOriginal = CoupleTraditionalLayout.girlOriginal = null;
        CoupleTraditionalLayout.boyPicked = CoupleTraditionalLayout.girlPicked = false;
        couple = Robolectric.buildActivity(CoupleTraditionalLayout.class).setup().get();
    }

    /** Picks the boy's (1) or girl's (2) photo, takes `photo` back from the crop screen, opens its erase screen. */
    <T extends Activity> T open(int who, Bitmap photo, Class<T> type) {
        couple.findViewById(who == 1 ? R.id.first_image : R.id.second_image).performClick();
        // -1 is Activity.RESULT_OK; the 8 x 8 gallery photo only moves the flow on to the crop
        // screen.
        Intent pick = shadowOf(couple).getNextStartedActivity();
        shadowOf(couple).receiveResult(pick, -1, new Intent().setData(galleryPhoto(8, 8, RED)));
        Intent crop = shadowOf(couple).getNextStartedActivity();
        // Setting the original here, before the crop result arrives, puts the test's own bitmap on
        // the erase screen in place of the gallery photo.
        if (who == 1) CoupleTraditionalLayout.boyOriginal = photo;
        else CoupleTraditionalLayout.girlOriginal = photo;
        shadowOf(couple).receiveResult(crop, -1, null);
        return erase(who, type);
    }

    <T extends Activity> T erase(int who, Class<T> type) {
        couple.findViewById(who == 1 ? R.id.erase_boy : R.id.erse_girl).performClick();
        // Runs the main looper 300 ms ahead so work the tap posted with a delay has run before
        // next() reads the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        T a = next(couple, type);
        idle();
        return a;
    }

    GPS_EraseActivity boy(int margin) {
        return open(1, photo(margin), GPS_EraseActivity.class);
    }

    /** 100x100, red inside `m` transparent pixels. */
    static Bitmap photo(int m) {
        // For m = 25 the red square spans 25 to 74 each way, 50 x 50.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = m; y < 100 - m; y++) for (int x = m; x < 100 - m; x++) b.setPixel(x, y, RED);
        return b;
    }

    static MotionEvent ev(int action, float... xy) {
        // One pointer per x, y pair, with ids 0, 1 and so on, so index and id match.
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // x and y precision are 1; meta state, buttons, device, edge flags, source and flags are
        // 0.
        return obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A finger stroke from one bitmap point to another. */
    static void stroke(EraseCanvasView v, float... p) {
        // mapPoints rewrites p in place from bitmap to view coordinates; the stroke is a down, one
        // move to the second point and an up there.
        v.matrix.mapPoints(p);
        v.dispatchTouchEvent(ev(ACTION_DOWN, p[0], p[1]));
        v.dispatchTouchEvent(ev(ACTION_MOVE, p[2], p[3]));
        v.dispatchTouchEvent(ev(ACTION_UP, p[2], p[3]));
    }

    static int alpha(Bitmap b, int x, int y) {
        // The unsigned shift leaves only the top byte, the alpha, as 0 to 255.
        return b.getPixel(x, y) >>> 24;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int[] alphas(Bitmap b, int x, int... ys) {
        // Overwrites ys in place with the alphas down column x and returns that same array.
        for (int i = 0; i < ys.length; i++) ys[i] = alpha(b, x, ys[i]);
        return ys;
    }

    static float[] origin(EraseCanvasView v) {
        float[] p = new float[2];
        // Where bitmap point (0,0) lands on the view, used to measure panning.
        v.matrix.mapPoints(p);
        return p;
    }

    static void done(Activity a) throws InterruptedException {
        a.findViewById(R.id.imgDone).performClick();
        // The screen finishes after the tap returns, so waitFor polls isFinishing before the
        // result code is read.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void eraseStrokesFollowSizeOffsetAndSmoothSliders() {
        GPS_EraseActivity a = boy(0);
        EraseCanvasView v = a.canvasView;
        Bitmap b = v.editBitmap;
        a.findViewById(R.id.erase).performClick();
        // Smoothing 0 gives hard edges, so the bands can be read pixel by pixel.
        a.smoothSeek.setProgress(0);
        a.eraseSizeSeek.setProgress(20);
        stroke(v, 20, 30, 200, 30);
        a.eraseSizeSeek.setProgress(60);
        stroke(v, 20, 100, 200, 100);
        // At x 160 the size-20 stroke at y 30 clears 20 to 39 and the size-60 stroke at y 100
        // clears 70 to 129: a band as wide as the size, from centre minus half to centre plus half
        // minus one.
        assertArrayEquals(new int[]{255, 0, 0, 255, 255, 0, 0, 255}, alphas(b, 160, 19, 20, 39, 40, 69, 70, 129, 130));
        a.smoothSeek.setProgress(20);
        stroke(v, 20, 190, 200, 190);
        // With smoothing 20, the size-60 stroke at y 190 leaves y 160, at its band edge, only
        // partly transparent.
        int edge = alpha(b, 160, 160);
        assertTrue(edge > 0 && edge < 255);
        a.smoothSeek.setProgress(0);
        a.offsetSeek.setProgress(80);
        // Offset 80 moves the cleared dot 80 up from the touch: (280,220) is cleared while the
        // touched (280,300) stays opaque.
        stroke(v, 280, 300, 280, 300);
        assertArrayEquals(new int[]{0, 255}, alphas(b, 280, 220, 300));
        // Progress 60, 0 and 80 show as 30, 00 and 20 in the three labels.
        assertEquals("30 00 20", text(a, R.id.txtEraseSizeCount) + " " + text(a, R.id.txtSmoothCount) + " " + text(a, R.id.txtOffsetCount));
    }

    @Test
    public void repairStrokeBringsPixelsBack() {
        GPS_EraseActivity a = boy(0);
        EraseCanvasView v = a.canvasView;
        a.smoothSeek.setProgress(0);
        // The default-size erase stroke along y 100 clears a band reaching at least y 120.
        stroke(v, 20, 100, 300, 100);
        a.findViewById(R.id.repair).performClick();
        assertEquals("Repair Brush Size :", text(a, R.id.txtEraseSizeMessage));
        a.eraseSizeSeek.setProgress(20);
        stroke(v, 20, 100, 300, 100);
        // The size-20 repair stroke restores 90 to 109 to the original red and leaves y 120 clear.
        assertEquals(RED, v.editBitmap.getPixel(160, 100));
        assertEquals(0, alpha(v.editBitmap, 160, 120));
    }

    @Test
    public void zoomAndMoveChangeViewNotPixels() {
        GPS_EraseActivity a = boy(0);
        EraseCanvasView v = a.canvasView;
        Bitmap before = v.editBitmap.copy(Bitmap.Config.ARGB_8888, false);
        float[] o = origin(v);
        a.findViewById(R.id.zoom).performClick();
        assertEquals(View.VISIBLE, a.titleText.getVisibility());
        // A one-finger move of (30,20) in zoom mode pans the bitmap origin by the same amount.
        v.dispatchTouchEvent(ev(ACTION_DOWN, 100, 100));
        v.dispatchTouchEvent(ev(ACTION_MOVE, 130, 120));
        assertArrayEquals(new float[]{o[0] + 30, o[1] + 20}, origin(v), 0.01f);
        // A second pointer goes down 40 px from the first; spreading them to 80 apart doubles the
        // scale, so a radius of 1 maps to 2.
        v.dispatchTouchEvent(ev(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 130, 120, 170, 120));
        v.dispatchTouchEvent(ev(ACTION_MOVE, 110, 120, 190, 120));
        assertEquals(2, v.matrix.mapRadius(1), 0.01f);
        assertTrue(before.sameAs(v.editBitmap));
        // Panning and zooming leave the pixels and the single history entry untouched.
        assertEquals(1, v.history.size());
    }

    /** Also the history's bounds: undo at the first entry and redo at the last do nothing; reset keeps the first. */
    @Test
    public void undoRedoResetStepThroughHistory() {
        GPS_EraseActivity a = boy(0);
        EraseCanvasView v = a.canvasView;
        Bitmap b0 = v.editBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Undo at the first entry does nothing, and both buttons stay disabled.
        a.undoButton.performClick();
        check(a, b0, false, false);
        stroke(v, 20, 50, 300, 50);
        Bitmap b1 = v.editBitmap.copy(Bitmap.Config.ARGB_8888, false);
        check(a, b1, true, false);
        stroke(v, 20, 200, 300, 200);
        Bitmap b2 = v.editBitmap.copy(Bitmap.Config.ARGB_8888, false);
        a.undoButton.performClick();
        // Two undos step back through b1 to b0; a third stays on b0, with only redo enabled.
        check(a, b1, true, true);
        a.undoButton.performClick();
        check(a, b0, false, true);
        a.undoButton.performClick();
        check(a, b0, false, true);
        a.redoButton.performClick();
        // Two redos return to b2; a third does nothing, and redo stays disabled.
        a.redoButton.performClick();
        check(a, b2, true, false);
        a.redoButton.performClick();
        check(a, b2, true, false);
        // Reset returns to b0, disables both buttons and trims history to its first entry.
        a.resetButton.performClick();
        check(a, b0, false, false);
        assertEquals(1, v.history.size());
    }

    static void check(GPS_EraseActivity a, Bitmap shows, boolean undo, boolean redo) {
        assertTrue(shows.sameAs(a.canvasView.editBitmap));
        assertEquals(undo, a.undoButton.isEnabled());
        assertEquals(redo, a.redoButton.isEnabled());
    }

    @Test
    public void doneReturnsTrimmedPictureAndBackCancels() throws Exception {
        GPS_EraseActivity a = boy(25);
        Bitmap picked = shown(couple.manImage);
        // Back cancels, and the couple screen keeps the same picture object it had.
        a.findViewById(R.id.imgBack).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        returnResult(a, couple);
        assertSame(picked, shown(couple.manImage));
        // boyOriginal still holds the test picture, so erase() reopens the screen without picking
        // again.
        a = erase(1, GPS_EraseActivity.class);
        a.smoothSeek.setProgress(0);
        a.eraseSizeSeek.setProgress(100);
        // The 25-pixel margin becomes 80 on the 320 canvas, so red spans 80 to 239; a size-100
        // stroke down x 80, from above the top to below the bottom, clears 30 to 129 and leaves
        // red over 130 to 239 by 80 to 239, which is 110 x 160, with red at (0,0).
        stroke(a.canvasView, 80, -10, 80, 330);
        done(a);
        Bitmap r = CoupleTraditionalLayout.boyOriginal;
        assertEquals("110x160", r.getWidth() + "x" + r.getHeight());
        assertEquals(RED, r.getPixel(0, 0));
        // The couple screen then shows that same trimmed bitmap.
        returnResult(a, couple);
        assertSame(r, shown(couple.manImage));
    }

    @Test
    public void fullyErasedPictureLeavesNoOriginal() throws Exception {
        // photo(45) leaves a red 10 x 10 square, about 144 to 175 on the canvas, which one
        // size-100 dot at 160 covers; with nothing visible left, Done leaves boyOriginal null.
        GPS_EraseActivity a = boy(45);
        a.eraseSizeSeek.setProgress(100);
        stroke(a.canvasView, 160, 160, 160, 160);
        done(a);
        assertNull(CoupleTraditionalLayout.boyOriginal);
    }

    /** A touch in auto erase (2) or auto repair (3) at a bitmap point, then the threshold slider. */
    static void magic(EraseCanvasView v, int mode, SeekBar threshold, int value, float... p) {
        // Only a down event is sent, and the threshold slider is moved after it; the tests read
        // the pixels once both are done.
        v.setMode(mode);
        v.matrix.mapPoints(p);
        v.dispatchTouchEvent(ev(ACTION_DOWN, p[0], p[1]));
        threshold.setProgress(value);
    }

    static int visible(Bitmap b) {
        int n = 0;
        // Counts pixels with any alpha above 0.
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) if (alpha(b, x, y) > 0) n++;
        return n;
    }

    /** Every pixel of the touched colour is taken, on both screens; a touch on the bottom edge changes nothing. */
    @Test
    public void autoEraseAndRepairTakeEveryMatchingPixel() {
        GPS_EraseActivity boy = boy(0);
        // The picture is solid red, so an auto erase touched at the centre clears all of it.
        magic(boy.canvasView, 2, boy.autoErasePortionSeek, 10, 160, 160);
        assertEquals(0, visible(boy.canvasView.editBitmap));
        GPS_EraseActivity2 a = open(2, photo(0), GPS_EraseActivity2.class);
        EraseCanvasView v = a.canvasView;
        magic(v, 2, a.autoErasePortionSeek, 10, 160, 160);
        assertEquals(0, visible(v.editBitmap));
        // y 320.5 lies just past the bottom of the 320 canvas; auto erase and auto repair touched
        // there change nothing, so the canvas stays empty.
        magic(v, 2, a.autoErasePortionSeek, 20, 160, 320.5f);
        magic(v, 3, a.autoErasePortionSeek, 30, 160, 320.5f);
        assertEquals(0, visible(v.editBitmap));
        // An auto repair at the centre brings back every pixel, 320 x 320.
        magic(v, 3, a.autoErasePortionSeek, 40, 160, 160);
        assertEquals(320 * 320, visible(v.editBitmap));
    }

    @Test
    public void girlScreenErasesAndReturnsResult() throws Exception {
        GPS_EraseActivity2 a = open(2, photo(0), GPS_EraseActivity2.class);
        // A default-size stroke along y 100 across most of the width.
        stroke(a.canvasView, 20, 100, 300, 100);
        done(a);
        Bitmap r = CoupleTraditionalLayout.girlOriginal;
        // The result keeps the full 320 x 320 size, with (160,100) cleared by the stroke and
        // (160,200) still opaque.
        assertArrayEquals(new int[]{320, 320, 0, 255}, new int[]{r.getWidth(), r.getHeight(), alpha(r, 160, 100), alpha(r, 160, 200)});
        returnResult(a, couple);
        // The couple screen shows the returned bitmap on the woman side.
        assertSame(r, shown(couple.womanImage));
    }
}
