/*
 * Turns touch gestures into an image matrix for the touched ImageView. Each gesture start saves
 * the current matrix. Every move rebuilds the matrix from that saved copy plus the offset, scale
 * ratio or angle change since the start, so each move is measured from the gesture's start rather
 * than from the previous event. The first touch switches the view to MATRIX scale type so that the
 * matrix takes effect.
 */
package app.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Drags, pinch-zooms and rotates the touched ImageView's picture through its image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    /**
     * 0 idle, 1 dragging with one finger, 2 zooming and rotating with two.
     */
    public int mode = 0;
    public PointF start = new PointF();
    public PointF mid = new PointF();
    public float startDistance;
    public float startAngle;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from what is shown now, then lets the matrix place the picture.
                matrix.set(view.getImageMatrix());
                view.setScaleType(ImageView.ScaleType.MATRIX);
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startAngle = angle(event);
                savedMatrix.set(matrix);
                // mid is fixed when the second finger lands, so zoom and rotation pivot on where
                // the fingers first were, not where they are now.
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mode = 2;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; moves of the remaining finger do nothing
                // until the next ACTION_DOWN.
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == 2 && event.getPointerCount() > 1 && startDistance > 0) {
                    matrix.set(savedMatrix);
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                    matrix.postRotate(angle(event) - startAngle, mid.x, mid.y);
                }
                break;
        }
        view.setImageMatrix(matrix);
        return true;
    }

    public float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public float angle(MotionEvent event) {
        // Gives the angle in degrees of the line from pointer 1 to pointer 0, and the change from
        // startAngle is the rotation; for example, pointer 0 moving from right of pointer 1 to
        // below it changes the angle by 90.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
