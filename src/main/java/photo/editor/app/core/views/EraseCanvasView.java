/*
 * Provides the canvas behind both erase screens. The constructor copies the picture into a mutable
 * editBitmap and keeps sourceBitmap and sourcePixels for repair. It centres the picture with
 * matrix and stores the first snapshot. Touches are mapped from view to bitmap coordinates through
 * the inverse matrix and painted straight into editBitmap. When a stroke ends, addHistory saves
 * the pixels and updateButtons notifies the host activity. Reset, as ResetClickListener shows,
 * writes history and historyIndex from outside, so history, flipHistory and historyIndex must stay
 * in step.
 */
package photo.editor.app.core.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity;
import com.belvavik.preweddingphoto.couplesuit.activity.GPS_EraseActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * The erase screens' canvas. Shows editBitmap centred in the view. Mode 0 erases along a finger
 * stroke, 1 repairs it from sourceBitmap, 4 zooms and moves the picture; in modes 2 and 3 a touch
 * only records touchPoint and savedPixels for the magic threshold listeners. Every finished
 * stroke adds a pixel snapshot to history, which starts with the untouched picture.
 */
public class EraseCanvasView extends View {
    /** Erase brush: clears the edited bitmap where it is drawn. */
    public static Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public String logTag = "EraseCanvasView";
    /**
     * One full pixel array per snapshot, bitmapWidth times bitmapHeight ints, with entry 0 the
     * picture as loaded; a 1000 by 800 picture costs 3.2 MB per entry.
     */
    public List<int[]> history = new ArrayList<>();
    /**
     * Parallel to history, one flag per snapshot; addHistory always adds false and first trims
     * this list to history's length.
     */
    public List<Boolean> flipHistory = new ArrayList<>();
    /**
     * Index of the snapshot that editBitmap currently matches; entries after it are redo steps
     * until the next addHistory drops them.
     */
    public int historyIndex;
    public Bitmap sourceBitmap, editBitmap, originalBitmap;
    /**
     * savedPixels is refilled from editBitmap at each touch-down in modes 2 and 3.
     */
    public int[] sourcePixels, savedPixels;
    public int bitmapWidth, bitmapHeight;
    public PointF touchPoint;
    public int magicThreshold;

    public int mode, circleSpace, eraseOffset, eraseSmooth;
    /** Maps bitmap coordinates to view coordinates (centring, zoom and move). */
    public Matrix matrix = new Matrix();
    public Paint repairPaint = new Paint(Paint.ANTI_ALIAS_FLAG), indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean showBrush;
    public float brushX, brushY, lastX, lastY, lastDistance;

    public EraseCanvasView(Context context, Bitmap bitmap, int canvasWidth, int canvasHeight, int viewWidth, int viewHeight) {
        super(context);
        bitmapWidth = canvasWidth;
        bitmapHeight = canvasHeight;
        sourceBitmap = bitmap;
        sourcePixels = new int[canvasWidth * canvasHeight];
        bitmap.getPixels(sourcePixels, 0, canvasWidth, 0, 0, canvasWidth, canvasHeight);
        // The copy is mutable so the Canvas in onTouchEvent can draw into it, and editBitmap and
        // originalBitmap start as the same object.
        editBitmap = originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // For example, a 600-wide picture in a 1080-wide view is shifted right by 240 pixels.
        matrix.setTranslate((viewWidth - canvasWidth) / 2f, (viewHeight - canvasHeight) / 2f);
        // brushPaint is static, so each new instance reconfigures the one shared paint, and the
        // stroke width and blur set at touch-down apply across views.
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        repairPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        for (Paint paint : new Paint[]{brushPaint, repairPaint, indicatorPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        indicatorPaint.setColor(Color.RED);
        indicatorPaint.setStrokeWidth(3);
        // The first snapshot, at historyIndex 0, is the unedited copy that reset returns to.
        addHistory();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Switching mode hides the brush circle until the next stroke.
        showBrush = false;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    /** Distance in view pixels between the finger and the point the brush works at. */
    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
    }

    /** Brush diameter in view pixels. */
    public void setEraseOffset(int eraseOffset) {
        this.eraseOffset = eraseOffset;
    }

    /** Softness of the brush edge: the blur radius in view pixels, none at 0. */
    public void setEraseSmooth(int eraseSmooth) {
        this.eraseSmooth = eraseSmooth;
    }

    public void setMagicThreshold(int magicThreshold) {
        this.magicThreshold = magicThreshold;
    }

    public boolean canUndo() {
        return historyIndex > 0;
    }

    /** Hides the brush before undo, redo or reset replace the pixels. */
    public void prepareForHistoryChange() {
        showBrush = false;
    }

    /** Keeps only the first snapshot, the untouched picture. */
    public void resetHistory() {
        // subList views write through, so clear removes entries from the lists themselves; entry 0
        // must exist, or subList throws.
        history.subList(1, history.size()).clear();
        flipHistory.subList(1, flipHistory.size()).clear();
        historyIndex = 0;
    }

    /** The edited picture at canvas size. */
    public Bitmap getResultBitmap() {
        // Immutable copy, so later strokes do not change the returned bitmap.
        return editBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Adds a snapshot of editBitmap after historyIndex, dropping the undone entries. */
    public void addHistory() {
        // For example, five entries with historyIndex 2 keep entries 0 to 2, and the new snapshot
        // becomes entry 3; the min keeps the start in range when historyIndex is past the end.
        history.subList(Math.min(historyIndex + 1, history.size()), history.size()).clear();
        // flipHistory is cut to history's new length so that both lists stay aligned before one
        // entry is added to each.
        flipHistory.subList(history.size(), flipHistory.size()).clear();
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        editBitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        history.add(pixels);
        flipHistory.add(false);
        historyIndex = history.size() - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // matrix places the bitmap; the brush circle after it is drawn in view coordinates,
        // unaffected by zoom.
        canvas.drawBitmap(editBitmap, matrix, null);
        if (showBrush) {
            canvas.drawCircle(brushX, brushY, eraseOffset / 2f, indicatorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Mode 4 never paints, so it skips the mapping and history below.
        if (mode == 4) {
            return zoomTouch(event, action);
        }
        // Modes 0 and 1 work circleSpace above the finger; the point is mapped to the bitmap.
        float[] point = {event.getX(), event.getY() - (mode < 2 ? circleSpace : 0)};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(point);
        if (mode == 2 || mode == 3) {
            if (action == MotionEvent.ACTION_DOWN) {
                // The point is in bitmap coordinates, and savedPixels holds the picture as it was
                // before this touch.
                touchPoint = new PointF(point[0], point[1]);
                savedPixels = new int[bitmapWidth * bitmapHeight];
                editBitmap.getPixels(savedPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            }
            // Neither painting nor history happens in these modes, but the event is still
            // consumed.
            return true;
        }
        Paint paint = mode == 0 ? brushPaint : repairPaint;
        Canvas canvas = new Canvas(editBitmap);
        if (action == MotionEvent.ACTION_DOWN) {
            // mapRadius(1) gives the current zoom, and dividing by it keeps the brush the same
            // size on screen; eraseOffset 40 at zoom 2 gives a 20-pixel stroke in the bitmap.
            float scale = matrix.mapRadius(1);
            paint.setStrokeWidth(eraseOffset / scale);
            paint.setMaskFilter(eraseSmooth > 0 ? new BlurMaskFilter(eraseSmooth / scale, BlurMaskFilter.Blur.NORMAL) : null);
            // Without a local matrix the shader draws sourceBitmap at bitmap coordinates, so a
            // repair stroke restores the original pixels under it.
            repairPaint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // A tap paints a dot, so a touch without movement still erases or repairs.
            canvas.drawPoint(point[0], point[1], paint);
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Each event joins the last point to the new one, and round caps and joins hide the
            // seams.
            canvas.drawLine(lastX, lastY, point[0], point[1], paint);
        } else if (action != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        lastX = point[0];
        lastY = point[1];
        brushX = event.getX();
        // The indicator stays in view coordinates, circleSpace above the finger.
        brushY = event.getY() - circleSpace;
        // False on UP and CANCEL, which end the stroke, so the snapshot is taken and the buttons
        // are updated.
        showBrush = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (!showBrush) {
            addHistory();
            updateButtons();
        }
        invalidate();
        return true;
    }

    /** Drag moves the picture, pinch scales it about the fingers' midpoint. */
    public boolean zoomTouch(MotionEvent event, int action) {
        // The finger going up no longer counts, so the picture does not jump when it lifts.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] p = new float[4];
        int count = 0;
        // Collects up to two pointers, leaving out the lifting one; with three fingers down, the
        // first two are used.
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != skip) {
                p[2 * count] = event.getX(i);
                p[2 * count++ + 1] = event.getY(i);
            }
        }
        // With one finger this is that finger's position, and with two it is their midpoint; a
        // distance of 0 switches scaling off.
        float x = count == 2 ? (p[0] + p[2]) / 2 : p[0];
        float y = count == 2 ? (p[1] + p[3]) / 2 : p[1];
        float distance = count == 2 ? (float) Math.hypot(p[0] - p[2], p[1] - p[3]) : 0;
        if (action == MotionEvent.ACTION_MOVE) {
            // The move follows the midpoint and the scale pivots on it; fingers going from 100 to
            // 150 pixels apart scale by 1.5.
            matrix.postTranslate(x - lastX, y - lastY);
            if (distance > 0 && lastDistance > 0) {
                matrix.postScale(distance / lastDistance, distance / lastDistance, x, y);
            }
            invalidate();
        }
        // Stored on every action, including DOWN and POINTER_UP, so the next MOVE measures from
        // the current fingers.
        lastX = x;
        lastY = y;
        lastDistance = distance;
        return true;
    }

    public void updateButtons() {
        Context context = getContext();
        // Only the two erase activities are recognised; in any other context the buttons are not
        // updated.
        if (context instanceof GPS_EraseActivity) {
            ((GPS_EraseActivity) context).updateUndoButton();
            ((GPS_EraseActivity) context).updateRedoButton();
        } else if (context instanceof GPS_EraseActivity2) {
            ((GPS_EraseActivity2) context).updateUndoButton();
            ((GPS_EraseActivity2) context).updateRedoButton();
        }
    }
}
