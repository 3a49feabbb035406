/*
 * Wraps one DragImageView in an inflated controller frame added to its LayerView, and turns
 * touches on the frame or its buttons into move, pinch-zoom, resize or rotate gestures.
 * handleTouch picks a mode when a gesture starts, and each later move event goes to the matching
 * handler. Every handler changes only the frame and then calls syncImageToFrame, so the image
 * follows the frame, inset by framePadding on each side and with the same rotation. The close
 * button removes the image from the container, the flip button swaps in the bitmap returned by
 * BitmapFlipper, and both then clear the middle layer's capture view.
 */
package com.veltalin.layeredimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import app.resources.values.ids.AttrIds;
import app.resources.values.ids.BoolIds;
import app.resources.values.ids.DrawableIds;

//操作角色类
public final class RoleController {
    private final Context context;
    /**
     * Last pointer position handled; move, resize and rotate measure their delta from it and then
     * advance it, so each move event applies only its own step.
     */
    private PointF touchPoint;
    private PointF pinchCenter;
    //上次双指间距
    private float lastDistance=1f;
    /**
     * Ratio of the current finger spread to lastDistance, recomputed on every accepted pinch step.
     */
    private float scale=1f;
    /**
     * Zoom and resize reject any frame size whose width or height would not exceed twice this
     * value.
     */
    private final float minSize;
    private final float framePadding; // 边框像素
    private final DragImageView imageView;
    private final LayerView parentLayer;
    private final View controllerView;
    private final ControlImageView rotateButton;
    private final ControlImageView scaleButton;
    /**
     * The four gesture modes are 1 to 4; stateNone is never assigned, so it stays 0 and differs
     * from each of them.
     */
    private final int modeMove;
    private final int modeZoom;
    private final int modeResize;
    private final int modeRotate;
    private final ControlImageView closeButton;
    private final ControlImageView flipButton;
    private final LayeredImageViewContainer container;
    /**
     * Gesture in progress, chosen on a down and cleared on any up.
     */
    private int mode;
    private int stateNone;


    /**
     * addView runs before syncFrameToImage because the frame is inflated without a parent and has
     * no layout params until addView gives it default ones; syncFrameToImage reads and writes
     * those params.
     */
    public RoleController(Context context, LayerView mParent, DragImageView mImageView) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mParent, "mParent");
        Intrinsics.checkNotNullParameter(mImageView, "mImageView");
        this.context = context;
        this.parentLayer=mParent;
        imageView=mImageView;
        this.minSize = context.getResources().getDimension(DrawableIds.minSize);
        this.framePadding = context.getResources().getDimension(DrawableIds.framePadding);

        container=mParent.getMParent();
        this.touchPoint = new PointF();
        this.pinchCenter = new PointF(0.0F, 0.0F);
        this.lastDistance = 1.0F;
        this.scale = 1.0F;
        this.controllerView = LayoutInflater.from(context).inflate(BoolIds.roleControllerLayout,null);
        this.closeButton = controllerView.findViewById(AttrIds.roleOpClose);
        this.flipButton = controllerView.findViewById(AttrIds.roleOpFlip);
        this.scaleButton = controllerView.findViewById(AttrIds.roleOpScale);
        this.rotateButton = controllerView.findViewById(AttrIds.roleOpRotation);
        this.modeMove = 1;
        this.modeZoom = 2;
        this.modeResize = 3;
        this.modeRotate = 4;
        this.mode = this.stateNone;

        closeButton.setOnClickListener(this::handleCloseClick);
        this.flipButton.setOnClickListener(this::flipImage);
        this.scaleButton.setClickable(false);
        controllerView.getViewTreeObserver().addOnGlobalLayoutListener(RoleController::onLayoutChanged);
        mParent.addView(this.controllerView);
        syncFrameToImage();

    }

    public final DragImageView getImageView() {
        return imageView;
    }
    /**
     * view is whichever view got the event, which is how a press on the resize or rotate button is
     * told apart from a press on the frame; it always returns true so the rest of the gesture
     * keeps coming.
     */
    public final boolean handleTouch(View view,MotionEvent event){
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getActionMasked();

        // Lifting any finger, including the second finger of a pinch, ends the gesture; later
        // moves do nothing until a new down.
        if(action ==MotionEvent.ACTION_POINTER_UP ||action ==MotionEvent.ACTION_UP){

            this.mode =this.stateNone;

        }else if(action ==MotionEvent.ACTION_DOWN){

            // A mode is only chosen when no gesture is running.
            if(this.mode==this.stateNone){


            this.touchPoint.set(event.getX(), event.getY());
            int mode;
            if(view == this.scaleButton){
                mode=this.modeResize;
            } else if (view == this.rotateButton) {
                mode=this.modeRotate;
            } else{
                mode=this.modeMove;
            }
            this.mode=mode;
            }


        }else if (action ==MotionEvent.ACTION_MOVE){
            if(this.mode ==this.modeMove) this.move(event);
              else if(this.mode ==this.modeZoom) this.zoom(event);
              else if(this.mode ==this.modeResize) this.resize(event);
              else if(this.mode ==this.modeRotate) this.rotate(event);
            }else if (action==MotionEvent.ACTION_POINTER_DOWN){
            // A pinch starts only when exactly two pointers are down.
            if(event.getPointerCount() !=2) {


                }else {
                float dx = 0.0F;
                float dist = 0.0F;

                try {
                    dx = event.getX(0) - event.getX(1);
                    dist = event.getY(0) - event.getY(1);
                    dist = (float) Math.sqrt(dx * dx + dist * dist);
                } catch (Exception e) {
                    dist = (float) Math.sqrt(dx * dx + dist * dist);
                }

                // lastDistance is saved even when the spread is too small, and becomes the base
                // for the next zoom step.
                this.lastDistance =  dist;
                // With fingers 6 px apart the method returns here and the current mode stays as it
                // was.
                if(!(dist > 10.0F)) return true;
                this.pinchCenter.set(new PointF(event.getX(0) + event.getX(1), event.getY(0) + event.getY(1)));
                this.mode =this.modeZoom;
               }
            }

        return true;
    }



    /**
     * Example: frame at (100, 50) sized 300×200 with framePadding 10 gives the image (110, 60)
     * sized 280×180; casts to int drop any fraction.
     */
    public final void syncImageToFrame() {
        ViewGroup.LayoutParams lp = controllerView.getLayoutParams();
        View v = imageView;

        float x = controllerView.getX() + framePadding;
        float y = controllerView.getY() + framePadding;

        float w = lp.width - 2f * framePadding;
        float h = lp.height - 2f * framePadding;

        v.setX(x);
        v.setY(y);

        ViewGroup.LayoutParams ilp = v.getLayoutParams();
        ilp.width = (int) w;
        ilp.height = (int) h;
        v.setLayoutParams(ilp);

        // 同步旋转
        imageView.setRotation(controllerView.getRotation());
    }

    /**
     * Inverse of syncImageToFrame: the frame is placed framePadding outside the image on every
     * side, so the constructor can fit the frame around the image's starting size.
     */
    public final void syncFrameToImage() {
        View v = controllerView;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        float x = imageView.getX() - framePadding;
        float y = imageView.getY() - framePadding;
        float w = lp.width + 2f * framePadding;      // ← 边框拉大
        float h = lp.height + 2f * framePadding;

        v.setX(x);
        v.setY(y);

        ViewGroup.LayoutParams vlp = v.getLayoutParams();
        vlp.width = (int) w;
        vlp.height = (int) h;
        v.setLayoutParams(vlp);

        controllerView.setRotation(imageView.getRotation());
    }
    /**
     * Example: lastDistance 100 and a new spread of 120 give scale 1.2; a 200×150 frame with
     * minSize 50 becomes 240×180, both above 100, so it is applied.
     */
    public final boolean zoom(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if(event.getPointerCount() ==2){
            float distance = 0.0F;

            float squaredDy = 0.0F;
            float squaredDx = 0.0F;
            try {


                squaredDx= ((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)));

                squaredDy = ((event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));

                distance = (float) Math.sqrt(squaredDx + squaredDy);
            } catch (Exception e) {
                distance = (float) Math.sqrt(squaredDx + squaredDy);
            }
            // Spreads of 10 px or less are ignored.
            if(distance > 10.0F) {
                this.scale = distance / this.lastDistance;
                ViewGroup.LayoutParams lp = this.controllerView.getLayoutParams();
                if( lp.width*this.scale> (2 * this.minSize) && lp.height*this.scale>(2 * this.minSize) ){

                    scaleView(this.controllerView, this.scale);
                    syncImageToFrame();
                    // lastDistance only moves on an accepted step, so a rejected shrink keeps
                    // being measured from the last size that was applied.
                    lastDistance =distance;

                }
            }

        }
        return true;
    }
    /**
     * Sets the new size from lp, but the growth is measured against the current measured size, and
     * the view moves left and up by half of its growth.
     */
    private void scaleView(View root, float scale) {
        ViewGroup.LayoutParams lp = root.getLayoutParams();

        float newWidth = lp.width * scale;
        float newHeight = lp.height * scale;


        // Measured size only changes after a layout pass, so a step taken before the previous one
        // has been laid out is measured against the older size.
        float growX = newWidth - root.getWidth();
        float growY = newHeight - root.getHeight();

        // With growX = 30 and growY = 20, x goes down by 15 and y goes down by 10.
        float newX = root.getX() - growX / 2;
        float newY = root.getY()  - growY / 2;

        root.setX(newX);
        root.setY(newY);

        lp.width = (int) newWidth;
        lp.height = (int) newHeight;
        root.setLayoutParams(lp);
    }

    public final View getControllerView() {
        return controllerView;
    }

    public final LayeredImageViewContainer getContainer() {
        return container;
    }

    /**
     * Wired to the close button's click.
     */
    private final void handleCloseClick(View view) {
                container.removeRole(imageView);
        container.getMMiddleLayer().setMCaptureView(null);
    }

    private final void flipImage(View view) {
        Bitmap originalBitmap = imageView.getOriginalBitmap();
        // Throws if the image has no original bitmap.
        Intrinsics.checkNotNull(originalBitmap);
        imageView.setOriginalBitmap(
                BitmapFlipper.instance.flip(originalBitmap, true, false
                ));

        // The new bitmap is stored first and then shown, so the displayed bitmap and the stored
        // original stay the same.
        imageView.setImageBitmap(imageView.getOriginalBitmap());
        container.getMMiddleLayer().setMCaptureView(null);
    }
    /**
     * Grows or shrinks the frame by the pointer's x and y travel since touchPoint. Example: a
     * measured 300×200 frame dragged by (+20, −10) becomes 320×190.
     */
    public final boolean resize(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        PointF center = new PointF(this.controllerView.getX() + this.controllerView.getMeasuredWidth() / 2, this.controllerView.getY() + this.controllerView.getMeasuredHeight() / 2);
        PointF current = new PointF(event.getX(), event.getY());
        TouchGeometry.angleDelta(current, this.touchPoint, center);
        float resizeDeltaX = current.x - this.touchPoint.x;
        float resizeDeltaY = current.y - this.touchPoint.y;
        float newWidth = this.controllerView.getMeasuredWidth() + resizeDeltaX;
        float newHeight = this.controllerView.getMeasuredHeight() + resizeDeltaY;
        if(newWidth > (2 * this.minSize) && newHeight > (2 * this.minSize)) {
            ViewGroup.LayoutParams lp = this.controllerView.getLayoutParams();
            lp.width = (int)newWidth;
            lp.height = (int)newHeight;
            this.controllerView.setLayoutParams(lp);
            syncImageToFrame();
            // touchPoint only advances when the size is accepted, so drag that was rejected counts
            // again in the next step.
            this.touchPoint.set(event.getX(), event.getY());
        }

        return true;
    }   public final boolean move(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
        float deltaX = event.getX() - this.touchPoint.x;
        float deltaY = event.getY() - this.touchPoint.y;
        var currentX = this.controllerView.getX();

        this.controllerView.setX(currentX + deltaX);
        this.controllerView.setY(controllerView.getY() + deltaY);
        syncImageToFrame();

        this.touchPoint.set(event.getX(), event.getY());

        return true;
    }

    private static final void onLayoutChanged() {
    }

    public final boolean rotate(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
        // Turns the frame about its centre by the angle swept from touchPoint to the pointer.
        // Example: centre (200, 200), previous point (300, 200) and current point (200, 300) give
        // +90°, a clockwise turn on screen because y grows downward.
        PointF center = new PointF(this.controllerView.getX() + this.controllerView.getMeasuredWidth() / 2, this.controllerView.getY() + this.controllerView.getMeasuredHeight() / 2);
        PointF current = new PointF(event.getX(), event.getY());
        float angleDelta = TouchGeometry.angleDelta(this.touchPoint, current, center);
        Log.d("rotaion", "rotaion=" + angleDelta);
        this.controllerView.setRotation(controllerView.getRotation()+angleDelta);
        syncImageToFrame();
        this.touchPoint.set(current);
        return true;
    }




}
