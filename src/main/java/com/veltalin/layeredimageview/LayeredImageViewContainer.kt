/*
 * Stacks three full-size LayerView children, added as background, middle and foreground so add
 * order sets drawing order, and forwards colour and bitmap properties to them. Roles are
 * ImageViews kept in the middle layer; findRoleAt asks the layers top-down, and Snapshotter
 * redraws the scene from stored bitmaps and role geometry instead of copying on-screen pixels. The
 * container must be measured before createSnapshot, since the output size comes from measuredWidth
 * and measuredHeight.
 */
package com.veltalin.layeredimageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * 图层区分如下，使用绘制顺序Z来表示图层
 * 背景层 Z:0，中间层 Z:1，前景层 Z:2
 * 1. LayerView在 LayeredImageViewContainer上都是 MATCH_PARENT
 *
 * 导出快照就直接使用 [LayeredImageViewContainer]的 [createSnapshot]
 * @property mBackgroundLayer LayerView
 * @property mMiddleLayer LayerView
 * @property mForegroundLayer LayerView
 */

class LayeredImageViewContainer : FrameLayout {
    /**
     * 默认背景颜色-如果没有设置 [backgroundBitmap],则会使用这个颜色填充
     */
    var defaultBackgroundColor: Int = 0
        set(value) {
            field = value
            // The initial 0 does not run this setter, so the layer gets a colour only from the
            // constructor's assignment or later writes.
            mBackgroundLayer.setBackgroundColor(value)
        }

    var backgroundBitmap: Bitmap?
        get() = mBackgroundLayer.getBackgroundBitmap()
        set(value) {
            mBackgroundLayer.setBackgroundBitmap(value)
        }

    /**
     * 指定一个前景层
     */
    var foregroundBitmap: Bitmap?
        get() = mForegroundLayer.getBackgroundBitmap()
        set(value) {
            mForegroundLayer.setBackgroundBitmap(value)
        }

    val roles: Array<ImageView>
        get() = ArrayList<ImageView>().apply {
            addAll(mMiddleLayer.roles)
        }.toTypedArray()

    internal val mBackgroundLayer: LayerView
    val mMiddleLayer: LayerView
    internal val mForegroundLayer: LayerView

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layers must exist before defaultBackgroundColor is assigned, since its setter writes
        // to mBackgroundLayer, so that assignment comes last; clipping is off so children may draw
        // past the container bounds.
        setClipChildren(false)
        // 背景层不允许有焦点
        mBackgroundLayer = LayerView(context, this, false, "mBackgroundLayer").apply {
            isClickable = false
        }
        addView(mBackgroundLayer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mMiddleLayer = LayerView(context, this, true, "mMiddleLayer").apply {
            isClickable = true
        }
        addView(mMiddleLayer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // 前景层不允许有焦点
        mForegroundLayer = LayerView(context, this, false, "mForegroundLayer").apply {
            isClickable = false
        }
        addView(mForegroundLayer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        defaultBackgroundColor = Color.parseColor("#FFFFFF")
    }

    /**
     * 根据当前容器的可见图层在指定位置搜索可见的View
     * @param x Float
     * @param y Float
     * @param onlyClz HashSet<Class<*>>
     * @return View?
     */
    fun findRoleAt(x: Float, y: Float, onlyClz: HashSet<Class<*>>): View? {
        // Coordinates are truncated, e.g. 12.9 becomes 12. The foreground is asked first, so the
        // topmost hit wins; onlyClz is passed through unchanged.
        val touchX = x.toInt()
        val touchY = y.toInt()
        return TouchGeometry.findTouchedView(mForegroundLayer, touchX, touchY, onlyClz)
                ?: TouchGeometry.findTouchedView(mMiddleLayer, touchX, touchY, onlyClz)
                ?: TouchGeometry.findTouchedView(mBackgroundLayer, touchX, touchY, onlyClz)
    }

    /**
     * 创建一个快照 - 并不是实时的从当前视图获取，而是重新构建
     * @param scale Float
     * @return Bitmap
     */
    fun createSnapshot(scale: Float): Bitmap {
        // 宽度需要扩大指定的 scale倍
        return Snapshotter.render(this, scale)
    }

    /**
     * 移除一个角色
     * @param role ImageView
     */
    fun removeRole(role: ImageView) {
        // The cast throws ClassCastException for an ImageView that is not a DragImageView.
        mMiddleLayer.removeView(role as DragImageView)
    }

    /**
     * 根据 [bitmap] 生成一个角色,并且添加到中间层
     * @param bitmap Bitmap
     * @param select Boolean 是否立即选中
     */
    fun addRole(bitmap: Bitmap, select: Boolean): ImageView {
        return mMiddleLayer.addScaledDragImage(context, bitmap, select)
    }

    /**
     * 快照制作器
     */
    companion object Snapshotter {
        /**
         * 将 [LayeredImageViewContainer] 绘制到一个 [Bitmap]
         * @param container LayeredImageViewContainer
         * @param scale Float
         * @return Bitmap
         */
        fun render(container: LayeredImageViewContainer, scale: Float): Bitmap {
            // Measured size times scale, truncated: 1080×1920 at 0.5 gives 540×960. A zero result
            // makes createBitmap throw.
            val w = (container.measuredWidth * scale).toInt()
            val h = (container.measuredHeight * scale).toInt()

            val background = container.backgroundBitmap
            val foreground = container.foregroundBitmap

            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // 绘制底色
            val paint = Paint()
            paint.color = container.defaultBackgroundColor
            paint.style = Paint.Style.FILL
            canvas.drawRect(Rect(0, 0, w, h), paint)
            // The bitmaps below are drawn opaque, whatever the alpha of the base colour.
            paint.alpha = 255
            // 绘制背景图
            if (background != null) {
                // Stretched over the whole output; aspect ratio is not kept.
                canvas.drawBitmap(
                    background,
                    Rect(0, 0, background.width, background.height),
                    RectF(0f, 0f, w.toFloat(), h.toFloat()),
                    paint
                )
            }
            // 绘制所有角色
            val roles = container.mMiddleLayer.roles
            // Drawn in list order, so a later role covers an earlier one; an empty list draws
            // none.
            for (roleIndex in 0..roles.lastIndex) {
                val role = roles[roleIndex]
                // Throws if a role has no originalBitmap; each role is redrawn from this bitmap
                // stretched to its measured size, not from what it shows.
                val originalRole = role.originalBitmap!!
                // 位置需要扩大指定的 scale倍
                val x = (role.x * scale)
                val y = (role.y * scale)
                val roleWidth = (role.measuredWidth * scale)
                val roleHeight = (role.measuredHeight * scale)

                canvas.save()
                // 绕位图的中心旋转-旋转之后需要恢复，否者就会带动整个图层旋转
                canvas.rotate(role.rotation, x + (roleWidth / 2), y + (roleHeight / 2))
                canvas.drawBitmap(
                    originalRole,
                    Rect(0, 0, originalRole.width, originalRole.height),
                    RectF(x, y, x + roleWidth, y + roleHeight),
                    paint
                )
                canvas.restore()
            }
            // 绘制前景图
            if (foreground != null) {
                // Drawn last so it covers the roles.
                canvas.drawBitmap(
                    foreground,
                    Rect(0, 0, foreground.width, foreground.height),
                    RectF(0f, 0f, w.toFloat(), h.toFloat()),
                    paint
                )
            }
            return bitmap
        }
    }
}
