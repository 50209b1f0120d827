/*
 * A movable, resizable and rotatable sticker that inflates a layout holding the bitmap plus
 * delete, rotate and scale handles, and starts as a 250 or 350 px square. Touching the body drags
 * it by changing its left and top margins inside the parent FrameLayout. The scale handle grows it
 * evenly about its center, and the rotate handle turns it by the angle swept around that center.
 * The anchor, center, start and layoutParams fields are shared scratch state: each handler fills
 * them on ACTION_DOWN and reads them on ACTION_MOVE, so a move depends on the preceding down on
 * the same handle.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ClipartView extends FrameLayout {

    public Context context = null;

    public ImageButton deleteButton;
    public ImageButton rotateButton;
    public ImageButton scaleButton;
    public ImageView frameImage;
    public FrameLayout clipartContainer;
    public ImageView clipartImage;
    public LayoutInflater inflater;
    /**
     * 布局的一些参数（宽、高、分布，上下左右的边距）
     */
    public FrameLayout.LayoutParams layoutParams;

    /**
     * The meaning depends on the last handle pressed: the raw screen point for scale, the offset
     * from the center with y pointing up for rotate, and the pointer minus the margins for drag.
     */
    public int anchorX = 0;  //点击点的X坐标
    public int anchorY = 0;  //点击点的Y坐标

    public int centerX = 0;  //布局的中心X坐标
    public int centerY = 0;  //布局的中心Y坐标

    //尺寸和旋转
    public int startWidth;
    /**
     * The start values are taken on ACTION_DOWN of the scale or rotate handle, so each move is
     * measured from the start of the gesture and does not build on the previous move.
     */
    public int startHeight;
    public float startRotation;
    public int startLeftMargin;
    public int startTopMargin;

    /**
     * Fetched again from getParent in each handler, and the cast throws if the parent is not a
     * FrameLayout.
     */
    public FrameLayout parentLayout;  //父布局

    /**
     * width and height are used only to pick the initial box size.
     */
    public ClipartView(Context context, Bitmap bitmap, int width, int height) {
        super(context);
        this.context = context;
        clipartContainer = this;
        anchorX = 0;  //点击点的X坐标
        anchorY = 0;  //点击点的Y坐标

        centerX = 0;  //布局的中心X坐标
        centerY = 0;  //布局的中心Y坐标
        //设置layout布局文件（要加上这句代码，否则此时的ClipartView里啥都没有）
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(com.belvavik.preweddingphoto.couplesuit.R.layout.clipart, this, true);

        deleteButton = (ImageButton) findViewById(com.belvavik.preweddingphoto.couplesuit.R.id.del);
        rotateButton = (ImageButton) findViewById(com.belvavik.preweddingphoto.couplesuit.R.id.rotate);
        scaleButton = (ImageButton) findViewById(com.belvavik.preweddingphoto.couplesuit.R.id.sacle);
        frameImage = (ImageView) findViewById(com.belvavik.preweddingphoto.couplesuit.R.id.image);

        // Both width below 1080 and height below 1920 give a 250 px box; any other case gives 350
        // px.
        if(width < 1080 && height < 1920)
            layoutParams = new FrameLayout.LayoutParams(250, 250);
        else
            layoutParams = new FrameLayout.LayoutParams(350, 350);

        clipartContainer.setLayoutParams(layoutParams);

        //给剪贴图赋值
        clipartImage = (ImageView) findViewById(com.belvavik.preweddingphoto.couplesuit.R.id.clipart);
        clipartImage.setImageBitmap(bitmap);
        // The tag starts at 0, and setColor overwrites it with the tint color.
        clipartImage.setTag(0);

        //使整个布局可以接收触屏事件
        setOnTouchListener(new DragTouchListener());

        //Resize.
        OnTouchListener scaleTouch=
                new OnTouchListener() {

                    @Override
                    @SuppressLint("NewApi")
                    public boolean onTouch(View v, MotionEvent event) {

                        int eventX = (int) event.getRawX();
                        int eventY = (int) event.getRawY();
                        layoutParams = (FrameLayout.LayoutParams) clipartContainer.getLayoutParams();

                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:

                                clipartContainer.invalidate();

                                anchorX = eventX;
                                anchorY = eventY;

                                startWidth = clipartContainer.getWidth();
                                startHeight = clipartContainer.getHeight();

                                int location[] = new int[2] ;
                                clipartContainer.getLocationOnScreen(location);
                                startLeftMargin = layoutParams.leftMargin ;
                                startTopMargin = layoutParams.topMargin ;

                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                            case MotionEvent.ACTION_MOVE:

                                // The angle of the drag vector in degrees, folded into 0 to 360;
                                // the fold does not change the cosine or sine used below.
                                float angle = (float) Math.toDegrees(Math.atan2(eventY - anchorY, eventX - anchorX));
                                if (angle < 0) {
                                    angle += 360;
                                }

                                int newX = eventX - anchorX;
                                int newY = eventY - anchorY;

                                double dragLength = Math.sqrt((newX * newX) + (newY * newY));
                                // Projects the drag onto the view's own rotated axes. Example at
                                // rotation 0 with a drag of 30 right and 20 down: the length is
                                // about 36.06 at about 33.7 degrees, giving roughly 30 and 20, and
                                // truncation can lose a pixel.
                                int newWidth = (int) (dragLength * Math.cos(Math.toRadians(angle - clipartContainer.getRotation())));
                                int newHeight = (int) (dragLength * Math.sin(Math.toRadians(angle - clipartContainer.getRotation())));

                                // Each size grows by twice the projection while its margin moves
                                // back by one projection, so the center stays put: a width of 250
                                // becomes about 310, with leftMargin shifted 30 to the left.
                                int newW = startWidth + 2 * newWidth;
                                int newH = startHeight + 2 * newHeight;

                                parentLayout = (FrameLayout) getParent();
                                // If either size would exceed the parent, this move is dropped and
                                // the previous size stays.
                                if (newW > parentLayout.getWidth() || newH > parentLayout.getHeight()) {
                                    return true;
                                }

                                // Each axis is applied only above 150 px, so one side can be held
                                // while the other still changes.
                                if (newW > 150) {
                                    layoutParams.width = newW;
                                    layoutParams.leftMargin = startLeftMargin - newWidth;
                                }
                                if (newH > 150) {
                                    layoutParams.height = newH;
                                    layoutParams.topMargin = startTopMargin - newHeight;
                                }

                                clipartContainer.setLayoutParams(layoutParams);
                                // Fires any long-click listener after each resize step.
                                clipartContainer.performLongClick();
                                break;
                        }

                        return true;
                    }
                };
        scaleButton.setOnTouchListener(scaleTouch);

        //Rotate.
        OnTouchListener rotateTouch=
                new OnTouchListener() {

                    @Override
                    @SuppressLint("NewApi")
                    public boolean onTouch(View v, MotionEvent event) {

                        layoutParams = (FrameLayout.LayoutParams) clipartContainer.getLayoutParams();

                        parentLayout = (FrameLayout) getParent();

                        int[] parentlocation = new int[2] ;
                        parentLayout.getLocationOnScreen(parentlocation);
                        // Converts the pointer to parent coordinates to match the margin-based
                        // center computed below.
                        int eventX = (int) event.getRawX() - parentlocation[0] ;
                        int eventY = (int) event.getRawY() - parentlocation[1] ;

                        switch (event.getAction()) {

                            case MotionEvent.ACTION_DOWN:
                                clipartContainer.invalidate();

                                startRotation = clipartContainer.getRotation();

                                // The center is the margins plus half the unrotated size; rotation
                                // changes neither the margins nor the size, so the center stays
                                // valid for the whole gesture.
                                centerX = layoutParams.leftMargin + getWidth() / 2;
                                centerY = layoutParams.topMargin + getHeight() / 2;

                                anchorX = (eventX - centerX);
                                // Y is flipped so the vector has up as positive, which is the
                                // orientation atan2 expects.
                                anchorY = (centerY - eventY);

                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                int sx = eventX - centerX;
                                int sy = centerY - eventY;
                                // Degrees swept clockwise on screen from the start vector to the
                                // current one, truncated to int. Example: the finger starts 100 px
                                // right of center (0 degrees) and is now 100 px below it (sy -100,
                                // -90 degrees), giving 0 - (-90) = 90, a clockwise quarter turn
                                // that matches the sign of View rotation.
                                int beforeDeg = (int) (Math.toDegrees(Math.atan2(anchorY, anchorX)) - Math.toDegrees(Math.atan2(sy, sx)));

                                if (beforeDeg < 0) {
                                    beforeDeg += 360;
                                }

                                // Adds to the rotation saved on down, so separate gestures
                                // accumulate, and the modulo keeps the result within one turn.
                                clipartContainer.setRotation((startRotation + beforeDeg) % 360);
                                break;
                        }
                        return true;
                    }
                };

        rotateButton.setOnTouchListener(rotateTouch);

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks the parent before detaching this view, so a parent click listener runs
                // while the clipart is still attached.
                parentLayout = (FrameLayout) getParent();
                parentLayout.performClick();
                parentLayout.removeView(clipartContainer);
            }
        });
    }

    public class DragTouchListener implements OnTouchListener {
        /**
         * 设置一个可以处理我们想要的活动的GestureDetector, 主要包括判断是否发生了双击事件（也即双击屏幕）
         */
        public final GestureDetector gestureDetector = new GestureDetector(context, new DoubleTapIgnoreListener());

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch on the body shows the handles and frame; nothing in this class hides
            // them again.
            deleteButton.setVisibility(View.VISIBLE);
            rotateButton.setVisibility(View.VISIBLE);
            scaleButton.setVisibility(View.VISIBLE);
            frameImage.setVisibility(View.VISIBLE);

            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    clipartContainer.invalidate();

                    this.gestureDetector.onTouchEvent(event);

                    //将此布局置于上层
                    clipartContainer.bringToFront();
                    //点击事件
                    clipartContainer.performClick();
                    //当前坐标与左上角的间距
                    anchorX = (int) (event.getRawX() - layoutParams.leftMargin);
                    anchorY = (int) (event.getRawY() - layoutParams.topMargin);

                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The new margins keep the grab offset taken on down, so the image stays under
                    // the finger instead of jumping.
                    int x = eventX - anchorX;
                    int y = eventY - anchorY;

                    parentLayout = (FrameLayout) getParent();
                    // Keeps at least a third of the clipart inside the parent: for a width of 250
                    // in a parent 1080 wide, x from -165 to 996 is accepted. Values outside that
                    // range are skipped, not clamped.
                    if(x > -(clipartContainer.getWidth() * 2/3) && x < (parentLayout.getWidth()-clipartContainer.getWidth()/3))
                        layoutParams.leftMargin = x;
                    //与上类似
                    if(y > -(clipartContainer.getHeight()*2/3) && y < (parentLayout.getHeight()-clipartContainer.getHeight()/3))
                        layoutParams.topMargin = y;
                    layoutParams.rightMargin = (- 9999999);
                    layoutParams.bottomMargin = (- 9999999);
                    clipartContainer.setLayoutParams(layoutParams);
                    break;
            }
            return true;
        }

        /**
         * 内部类定义一个过滤双击事件的手势接口
         */
        public class DoubleTapIgnoreListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

        }
    }


    /**
     * Tints the clipart: after the old filter is cleared, the matrix turns each pixel grey and
     * adds the color as a per-channel offset. Example: the pixel (90, 120, 150) averages about
     * 119, and with red (255, 0, 0) it becomes (255, 119, 119) after clamping.
     */
    public void setColor(int color) {
        clipartImage.getDrawable().setColorFilter(null);
        clipartImage.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]
                {0.33f, 0.33f, 0.33f, 0.00f, Color.red(color),
                        0.33f, 0.33f, 0.33f, 0.00f, Color.green(color),
                        0.33f, 0.33f, 0.33f, 0.00f, Color.blue(color),
                        0.00f, 0.00f, 0.00f, 1.00f, 0.00f}));
        clipartImage.setTag(color);
        // Records the applied color in the tag, replacing the initial 0, and fires any long-click
        // listener.
        clipartContainer.performLongClick();
    }

}
