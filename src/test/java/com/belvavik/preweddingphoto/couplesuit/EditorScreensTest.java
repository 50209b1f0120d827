/*
 * Exercises the editor screen on the blue 40 x 60 picture that setUp leaves in
 * CoupleTraditionalLayout.croppedBitmap. Tests open the background, overlay, sticker, text and
 * save tools and read the effects from the editor's views, from layer views added to mainFrame, or
 * from Robolectric's toasts, dialogs and started-activity queue. Editor_activity and TextActivity
 * keep their results in static fields, so setUp clears them before the editor is built. The text
 * flow needs a fixed order: openText starts the text screen for a result, the test fills it in,
 * and returnResult brings the text back as a new top layer.
 */
package com.belvavik.preweddingphoto.couplesuit;

import static android.view.MotionEvent.*;
import static com.belvavik.preweddingphoto.couplesuit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvavik.preweddingphoto.couplesuit.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.listeners.ClipartView;
import app.model.MediumAdItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScreensTest {
    /**
     * Built afresh by setUp for each test.
     */
    Editor_activity ed;

    @Before
    public void setUp() {
        // These statics carry save output and text settings between screens and would otherwise
        // leak from earlier tests.
        Editor_activity.savedImagePath = null;
        Editor_activity.savedBitmap = null;
        TextActivity.textInput = null;
        TextActivity.enteredText = null;
        TextActivity.textSize = 0;
        TextActivity.textColor = 0;
        TextActivity.typeface = null;
        // An empty list, not null, so backShowsExitDialogWithPromo can add a promo to it later.
        MainActivity.promos = new ArrayList<>();
        // The picture the editor opens with; saveWritesJpegAndOpensShare expects this blue at the
        // saved image's centre.
        Bitmap crop = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.BLUE);
        CoupleTraditionalLayout.croppedBitmap = crop;
        ed = Robolectric.buildActivity(Editor_activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Editor_activity.class)).setup().get();
        idle();
    }

    void tap(int id) {
        ed.findViewById(id).performClick();
        idle();
    }

    /**
     * Gallery views hold one row as their first child, with the item views inside that row; the
     * casts fail on any other layout.
     */
    static ViewGroup row(View list) {
        return (ViewGroup) ((ViewGroup) list).getChildAt(0);
    }

    Bitmap res(int id) {
        // Decodes the resource so sameAs can compare it pixel for pixel with what a view shows.
        return BitmapFactory.decodeResource(ed.getResources(), id);
    }

    /**
     * One-step gesture: down at the start, a single move to the end with event time 9, then up
     * there, followed by idle() so posted work runs.
     */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, ACTION_UP, x1, y1, 0));
        idle();
    }

    ClipartView layer() {
        // The newest layer is the last child of mainFrame; the assertion fails if it is not a
        // ClipartView.
        View top = ed.mainFrame.getChildAt(ed.mainFrame.getChildCount() - 1);
        assertTrue(top instanceof ClipartView);
        return (ClipartView) top;
    }

    @Test
    public void backgroundTapShowsIt() {
        tap(R.id.lyout_bg);
        RecyclerView list = ed.findViewById(R.id.bg_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // 13 backgrounds; the item at index 3 sets b4.
        assertEquals(13, list.getAdapter().getItemCount());
        list.getChildAt(3).performClick();
        assertTrue(shown(ed.background).sameAs(res(R.drawable.b4)));
    }

    @Test
    public void overlayTapAndAlphaSlider() {
        tap(R.id.texture);
        View gallery = ed.findViewById(R.id.fmoverlay);
        // 16 overlays; index 3 sets o_3 and index 0 sets trans.
        assertEquals(16, row(gallery).getChildCount());
        row(gallery).getChildAt(3).performClick();
        assertTrue(shown(ed.overlayBg).sameAs(res(R.drawable.o_3)));
        row(gallery).getChildAt(0).performClick();
        assertTrue(shown(ed.overlayBg).sameAs(res(R.drawable.trans)));
        SeekBar seek = ed.findViewById(R.id.overlay_seekbar);
        // A touch at the seek bar's middle sets progress to half, so the overlay alpha lands near
        // 0.5, within 0.05.
        int mid = seek.getWidth() / 2;
        drag(seek, mid, 5, mid, 5);
        assertEquals(0.5f, ed.overlayBg.getAlpha(), 0.05f);
    }

    @Test
    public void stickerLayerMovesTurnsScalesAndDeletes() {
        tap(R.id.sticker);
        View list = ed.findViewById(R.id.stickerlist);
        // 32 stickers; index 4 adds a layer showing s5.
        assertEquals(32, row(list).getChildCount());
        row(list).getChildAt(4).performClick();
        idle();
        ClipartView cv = layer();
        assertTrue(shown(cv.clipartImage).sameAs(res(R.drawable.s5)));
        // Dragging the body 50 right and 40 down gives margins of exactly 50 and 40, so a new
        // layer starts at the frame's top-left.
        drag(cv, 125, 125, 175, 165);
        assertEquals(50, cv.layoutParams.leftMargin);
        assertEquals(40, cv.layoutParams.topMargin);
        // Dragging the scale handle 30 left and 40 up gives width 190 and height about 170.
        drag(cv.scaleButton, 0, 0, -30, -40);
        assertEquals(190, cv.getWidth());
        assertEquals(170f, cv.getHeight(), 2f);
        int[] at = new int[2];
        ed.mainFrame.getLocationOnScreen(at);
        // The layer's centre in screen coordinates: mainFrame's location plus the margins plus
        // half the size.
        int cx = at[0] + cv.layoutParams.leftMargin + cv.getWidth() / 2, cy = at[1] + cv.layoutParams.topMargin + cv.getHeight() / 2;
        // The rotate handle goes from 100 px right of the centre to 100 px below it, a quarter
        // turn, so rotation becomes 90.
        drag(cv.rotateButton, cx + 100, cy, cx, cy + 100);
        assertEquals(90f, cv.getRotation(), 0f);
        int h = cv.getHeight(), top = cv.layoutParams.topMargin;
        // After turning, the same scale drag adds about 60 to the height and moves the top margin
        // up by half of that, 30, so the vertical centre stays put.
        drag(cv.scaleButton, 0, 0, -30, -40);
        assertEquals(h + 60, cv.layoutParams.height, 2);
        assertEquals(top - 30, cv.layoutParams.topMargin, 1);
        cv.deleteButton.performClick();
        // Delete removes the layer from mainFrame.
        assertEquals(-1, ed.mainFrame.indexOfChild(cv));
    }

    TextActivity openText() {
        tap(R.id.text);
        // Peeking leaves the start queued for next() to build the text screen from; request code 1
        // is asserted.
        assertEquals(1, shadowOf(ed).peekNextStartedActivityForResult().requestCode);
        TextActivity t = next(ed, TextActivity.class);
        idle();
        return t;
    }

    @Test
    public void textLayerFromTextScreen() {
        TextActivity t = openText();
        EditText input = t.findViewById(R.id.text_input);
        input.setText("Happy Day");
        RecyclerView fonts = t.findViewById(R.id.font_list);
        // Font item 1 is a bold typeface, checked on the input field.
        fonts.getChildAt(1).performClick();
        assertTrue(input.getTypeface().isBold());
        t.findViewById(R.id.btn_color).performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The colour picker's content is a grid of swatches; swatch 2 then OK picks the colour
        // that shows as RED in the layer.
        GridLayout grid = (GridLayout) shadowOf(picker).getView();
        grid.getChildAt(2).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((SeekBar) t.findViewById(R.id.size_seek)).setProgress(80);
        t.findViewById(R.id.btn_done).performClick();
        returnResult(t, ed);
        idle();
        Bitmap text = shown(layer().clipartImage);
        // Size 80 yields a layer over 100 px tall, and more than 100 exactly RED pixels show the
        // picked colour was applied.
        assertTrue(text.getHeight() > 100);
        int red = 0;
        for (int x = 0; x < text.getWidth(); x++)
            for (int y = 0; y < text.getHeight(); y++)
                if (text.getPixel(x, y) == Color.RED) red++;
        assertTrue(red > 100);
    }

    @Test
    public void textDoneWithoutTextWarns() {
        TextActivity t = openText();
        // Done with an empty field toasts and keeps the screen open, leaving enteredText null.
        t.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        assertNull(TextActivity.enteredText);
    }

    @Test
    public void saveWritesJpegAndOpensShare() throws Exception {
        // Granting requiredPermissions lets save go ahead; saveWithoutPermissionWarns covers the
        // refused path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ed.requiredPermissions);
        tap(R.id.save);
        File f = new File(Editor_activity.savedImagePath);
        assertEquals(new File(e.d.b.b.a.u(), "PreWedding Couple Photo Suit"), f.getParentFile());
        byte[] jpeg = Files.readAllBytes(f.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file was written as a JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap pic = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int c = pic.getPixel(pic.getWidth() / 2, pic.getHeight() / 2);
        // JPEG is lossy, so the centre pixel is checked loosely, as strongly blue with little red,
        // matching the blue picture from setUp.
        assertTrue(Color.blue(c) > 200 && Color.red(c) < 50);
        assertEquals(Share_Activity.class.getName(),
                shadowOf(ed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWithoutPermissionWarns() {
        // With no permission granted, save toasts, writes nothing and starts nothing.
        tap(R.id.save);
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        assertNull(Editor_activity.savedImagePath);
        assertNull(shadowOf(ed).getNextStartedActivity());
    }

    @Test
    public void backShowsExitDialogWithPromo() {
        tap(R.id.ll_back);
        Dialog d = ShadowDialog.getLatestDialog();
        // With promos empty, the dialog's ad area is GONE; No closes it.
        assertEquals(View.GONE, d.findViewById(R.id.dAdLayout).getVisibility());
        d.findViewById(R.id.btn_no).performClick();
        assertFalse(d.isShowing());
        MediumAdItem promo = new MediumAdItem();
        promo.title = "Promo X";
        promo.packageName = "p.x";
        // A promo added now shows in the next dialog; its button opens the store page for the
        // promo's package name, and Yes finishes the editor.
        MainActivity.promos.add(promo);
        tap(R.id.ll_back);
        d = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.dAdLayout).getVisibility());
        assertEquals("Promo X", ((TextView) d.findViewById(R.id.dAppTitle)).getText().toString());
        d.findViewById(R.id.dAppButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=p.x",
                shadowOf(ed).getNextStartedActivity().getDataString());
        d.findViewById(R.id.btn_yes).performClick();
        assertTrue(ed.isFinishing());
    }
}
