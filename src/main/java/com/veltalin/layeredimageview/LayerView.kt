/*
 * A FrameLayout that keeps a full-size background ImageView and stacks DragImageView children over
 * it. Touches are hit-tested through mParent.findRoleAt, and each event is passed to the current
 * focusRoleController. A short tap on a captured DragImageView fires its click listener, which
 * selects it. Selection lives in focusRoleController, whose controllerView is placed in
 * mParent.mForegroundLayer. addScaledDragImage reads measured sizes, so it gives useful results
 * only after layout.
 */
package com.veltalin.layeredimageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import kotlin.math.sqrt

/**
 * When mCanTouch is false, onTouchEvent ignores all touches.
 */
class LayerView(
    context: Context,
    val mParent: LayeredImageViewContainer,
    val mCanTouch:Boolean,
    var tag:String
) : FrameLayout(context) {

    /**
     * It is added in init before any role, so it is drawn beneath every later child.
     */
    val mBackground = ImageView(context)
    /**
     * Set on ACTION_DOWN only when null, kept for the gesture, and reset on ACTION_UP.
     */
    var mCaptureView: View? = null
    val touchDownPt = PointF()
    /**
     * Null means no role is selected.
     */
    internal var focusRoleController: RoleController? = null

    init {
        mBackground.scaleType = ImageView.ScaleType.FIT_XY
        mBackground.adjustViewBounds = true
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        addView(mBackground, params)
    }

    private fun onRoleClicked(vp: LayerView, imgview: DragImageView, v: View) {
        vp.selectRole(imgview)
    }

    override fun addView(child: View) {
        super.addView(child)
        if (child is DragImageView) {
            val roleId = roles.size
        }

    }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        mBackground.setBackgroundDrawable(BitmapDrawable(bitmap))
    }

    fun getBackgroundBitmap(): Bitmap? {
        val d = mBackground.background
        // Any drawable that is not a BitmapDrawable also gives null.
        if (d == null || d !is BitmapDrawable) {
            return null
        }
        return d.bitmap
    }

    /**
     * Rebuilt from children in child order on every read. The background ImageView is not a
     * DragImageView, so it is never included.
     */
    val roles: Array<DragImageView>
        get() {
            val list = ArrayList<DragImageView>()
            children.forEach {
                if (it is DragImageView) {
                    list.add(it)
                }
            }
            return list.toTypedArray()
        }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves the event unconsumed. The true at the end consumes every other
        // event, so the gesture keeps arriving here.
        if (!mCanTouch){
            return false
        }
        val movePt = PointF(ev.x, ev.y)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            if (mCaptureView == null) {
                mCaptureView = mParent.findRoleAt(movePt.x, movePt.y, hashSetOf(ControlImageView :: class.java,DragImageView ::class.java))
            }
        }
        // The controller gets every event, with a null capture view when the hit test found
        // nothing.
        focusRoleController?.handleTouch(mCaptureView, ev)

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPt.set(ev.x, ev.y)
            }
            MotionEvent.ACTION_UP -> {
                // Example: down at (100,100) and up at (106,108) give a distance of exactly 10,
                // which is not below 10, so no click.
                val dt = PointF(touchDownPt.x - movePt.x, touchDownPt.y - movePt.y)
                val dist = sqrt(dt.x * dt.x + dt.y * dt.y)
                if (roles.size != 0) {
                    // a short tap clicks the captured role, a tap on empty space clears the selection
                    if (dist < 10) {
                        mCaptureView?.let { v ->
                            if (v is DragImageView) {
                                v.callOnClick()
                            }
                        } ?: clearSelection()
                    }
                } else clearSelection()
                // The next ACTION_DOWN then runs a fresh hit test.
                mCaptureView = null
            }
        }
        return true
    }


    /**
     * Before measuring, w and h are 0, so any non-empty bitmap takes the scaling branch and ends
     * up with a zero size.
     */
    fun addScaledDragImage(context: Context, bitmap: Bitmap, select: Boolean): DragImageView {
        val w = measuredWidth
        val h = measuredHeight
        val targetSize = FloatArray(2)
        targetSize[0] = 0f
        targetSize[1] = 0f

        // Example: in a 1000x800 view, a 400x300 bitmap keeps its size; an 800x600 bitmap becomes
        // 500x375 and a 600x100 bitmap 500x83, within half the view with aspect ratio kept.
        if (bitmap.width <= w / 2 && bitmap.height <= h / 2) { //不需要缩放
            targetSize[0] = bitmap.width.toFloat()
            targetSize[1] = bitmap.height.toFloat()
        } else { // 缩放到半个屏幕
            // Takes the smaller of half the view height and the height that makes the width
            // exactly half the view width.
            val targetHeight = minOf(measuredHeight * 0.5f, bitmap.height * (measuredWidth * 0.5f / bitmap.width))
            val targetWidth = bitmap.width * (targetHeight / bitmap.height)
            targetSize[0] = targetWidth
            targetSize[1] = targetHeight
        }
        // The image is centred: (1000 - 500) / 2 and (800 - 375) / 2 give 250 and about 212.
        return addDragImage(context, bitmap,
            (measuredWidth - targetSize[0]) / 2, (measuredHeight - targetSize[1]) / 2,
            targetSize[0], targetSize[1], 0f,
            select
        )
    }

    /**
     * With exactly one role, the argument is ignored and that role is bound, so null does not
     * clear it. With several roles, the current controller is always dropped first.
     */
    fun selectRole(view: ImageView?) {
        val imgViews = roles
        val vp = mParent.mForegroundLayer
        if (imgViews.size == 1) { // bind mode
            if (focusRoleController == null) {
                focusRoleController = RoleController(context, vp, imgViews[0])
            } else {
                val curBoundView = (focusRoleController as RoleController).imageView
                if (curBoundView == imgViews[0]) // selected already
                    return
                // The old controllerView must leave the foreground layer, or it would stay there
                // after the controller is replaced.
                vp.removeView(focusRoleController!!.controllerView) //删除旧的
                focusRoleController = RoleController(context, vp, imgViews[0])
            }
        } else {
            if (focusRoleController != null) {
                vp.removeView(focusRoleController!!.controllerView)
                focusRoleController = null
            }
            if (view == null) {
                focusRoleController = null
                return
            }
            // An ImageView that is not a DragImageView throws ClassCastException here.
            focusRoleController = RoleController(context, vp, view as DragImageView)
        }
    }

    fun clearSelection() {
        selectRole(null)
    }

    /**
     * w and h are truncated to whole pixels. r is applied as View.rotation, in degrees.
     */
    fun addDragImage(
        context: Context,
        bitmap: Bitmap,
        x: Float,
        y: Float,
        w: Float,
        h: Float,
        r: Float,
        select: Boolean
    ): DragImageView {
        with(DragImageView(context)) {
            originalBitmap = bitmap
            scaleType = ImageView.ScaleType.FIT_XY
            setImageBitmap(bitmap)
            addView(this, w.toInt(), h.toInt())
            this.x = x
            this.y = y
            layoutParams.width = w.toInt()
            layoutParams.height = h.toInt()
            setLayoutParams(layoutParams)
            rotation = r
            setOnClickListener { v -> onRoleClicked(this@LayerView, this, v) }
            // This must follow setOnClickListener, which makes the view clickable. Touches then
            // pass through to this layer, which calls callOnClick on a short tap.
            isClickable = false

            if (select)
                this@LayerView.selectRole(this)
            return this
        }
    }

    override  fun removeView(child: View) {
        super.removeView(child)
        if (child is DragImageView) {
            // Removing the selected role reselects. If exactly one role remains, selectRole binds
            // it instead of clearing.
            focusRoleController?.imageView?.run {
                if (focusRoleController?.imageView==child)
                selectRole(null)
            }
        }
    }

}
