/*
 * Lays out three slice drawables along one axis, a start piece, a fixed-size center piece and an
 * end piece, to form a background with an arrow-like center slice. arrowAbsoluteGravity chooses
 * which source drawables fill the three slots and whether they stack top to bottom (LEFT/RIGHT) or
 * run left to right (TOP/BOTTOM). onBoundsChange places the slices, centering the middle one and
 * shifting it by dx or dy. Every setter that changes layout reruns onBoundsChange with the current
 * bounds and invalidates, so slice bounds stay in step with the state.
 */
package com.vk.core.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.vk.core.util.Screen

class SectionBackground : Drawable {
    /**
     * The three slots drawn in order; the arrowAbsoluteGravity setter rewrites the entries in
     * place, while the array itself never changes.
     */
    private val drawables: Array<Drawable>
    /**
     * Every source drawable in constructor order, so alpha and color filter reach slices that are
     * not drawn yet and keep them consistent after a swap.
     */
    private val allDrawables: Array<Drawable>

    /**
     * Moves the center slice sideways; only the left-to-right layout reads it, so with LEFT or
     * RIGHT gravity it has no effect.
     */
    var dx = 0
        set(value) {
            if (value == field) return
            field = value
            onBoundsChange(bounds)
            invalidateSelf()
        }

    /**
     * Moves the center slice vertically; only the stacked layout reads it.
     */
    var dy = 0
        set(value) {
            if (value == field) return
            field = value
            onBoundsChange(bounds)
            invalidateSelf()
        }

    /**
     * Offsets stretch the slices past this drawable's bounds in onBoundsChange and reduce the
     * minimum size in the stacked case.
     */
    private var offsetLeft: Int = 0
    private var offsetTop: Int = 0
    private var offsetRight: Int = 0
    private var offsetBottom: Int = 0

    var usePaddings: Boolean = false
    private val paddingRect = Rect()

    constructor(
        context: Context,
        @DrawableRes left: Int,
        @DrawableRes centerTop: Int,
        @DrawableRes centerBottom: Int,
        @DrawableRes right: Int,
    ) : this(
        AppCompatResources.getDrawable(context, left)!!.mutate(),
        AppCompatResources.getDrawable(context, centerTop)!!.mutate(),
        AppCompatResources.getDrawable(context, centerBottom)!!.mutate(),
        AppCompatResources.getDrawable(context, right)!!.mutate(),
    )

    constructor(
        context: Context,
        @DrawableRes verticalLeft: Int,
        @DrawableRes verticalTop: Int,
        @DrawableRes verticalBottom: Int,
        @DrawableRes verticalRight: Int,
        @DrawableRes horizontalLeft: Int,
        @DrawableRes horizontalTop: Int,
        @DrawableRes horizontalBottom: Int,
        @DrawableRes horizontalRight: Int,
    ) : this(
        AppCompatResources.getDrawable(context, verticalLeft)!!.mutate(),
        AppCompatResources.getDrawable(context, verticalTop)!!.mutate(),
        AppCompatResources.getDrawable(context, verticalBottom)!!.mutate(),
        AppCompatResources.getDrawable(context, verticalRight)!!.mutate(),
        AppCompatResources.getDrawable(context, horizontalLeft)!!.mutate(),
        AppCompatResources.getDrawable(context, horizontalTop)!!.mutate(),
        AppCompatResources.getDrawable(context, horizontalBottom)!!.mutate(),
        AppCompatResources.getDrawable(context, horizontalRight)!!.mutate(),
    )

    constructor(left: Drawable, centerTop: Drawable, centerBottom: Drawable, right: Drawable) {
        // The default slots match the initial BOTTOM gravity: left, centerBottom, right.
        drawables = arrayOf(left, centerBottom, right)
        allDrawables = arrayOf(left, centerTop, centerBottom, right)
    }

    constructor(
        verticalLeft: Drawable,
        verticalTop: Drawable,
        verticalBottom: Drawable,
        verticalRight: Drawable,
        horizontalLeft: Drawable,
        horizontalTop: Drawable,
        horizontalBottom: Drawable,
        horizontalRight: Drawable,
    ) {
        drawables = arrayOf(verticalLeft, verticalBottom, verticalRight)
        allDrawables = arrayOf(
            verticalLeft,
            verticalTop,
            verticalBottom,
            verticalRight,
            horizontalLeft,
            horizontalTop,
            horizontalBottom,
            horizontalRight
        )
    }

    private fun isVertical() = arrowAbsoluteGravity == Gravity.LEFT || arrowAbsoluteGravity == Gravity.RIGHT

    var arrowAbsoluteGravity: Int = Gravity.BOTTOM
        set(value) {
            if (value == field) return
            field = value

            // The four slots map from constructor order: LEFT takes horizontalTop, horizontalLeft,
            // horizontalBottom, and BOTTOM takes verticalLeft, verticalBottom, verticalRight. Any
            // other value leaves the slots unchanged but, not being LEFT or RIGHT, gets the
            // left-to-right layout.
            when (field) {
                Gravity.LEFT -> {
                    drawables[0] = allDrawables[5]
                    drawables[1] = allDrawables[4]
                    drawables[2] = allDrawables[6]
                }
                Gravity.RIGHT -> {
                    drawables[0] = allDrawables[5]
                    drawables[1] = allDrawables[7]
                    drawables[2] = allDrawables[6]
                }
                Gravity.BOTTOM -> {
                    drawables[0] = allDrawables[0]
                    drawables[1] = allDrawables[2]
                    drawables[2] = allDrawables[3]
                }
                Gravity.TOP -> {
                    drawables[0] = allDrawables[0]
                    drawables[1] = allDrawables[1]
                    drawables[2] = allDrawables[3]
                }
            }

            onBoundsChange(bounds)
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        drawables.forEach {
            it.draw(canvas)
        }
    }

    override fun getIntrinsicHeight(): Int {
        return if (isVertical()) {
            // Stacked slices add their heights; side-by-side slices take the tallest. The array
            // always holds three entries, so maxByOrNull never returns null here.
            drawables.sumOf { it.intrinsicHeight }
        } else {
            drawables.maxByOrNull { it.intrinsicHeight }!!.intrinsicHeight
        }
    }

    override fun getIntrinsicWidth(): Int {
        return if (isVertical()) {
            drawables.maxByOrNull { it.intrinsicWidth }!!.intrinsicWidth
        } else {
            drawables.sumOf { it.intrinsicWidth }
        }
    }

    override fun getMinimumHeight(): Int {
        return if (isVertical()) {
            drawables.sumOf { it.minimumHeight } - offsetTop - offsetBottom
        } else {
            drawables.maxByOrNull { it.minimumHeight }!!.minimumHeight
        }
    }

    override fun getMinimumWidth(): Int {
        return if (isVertical()) {
            drawables.maxByOrNull { it.minimumWidth }!!.minimumWidth - offsetLeft - offsetRight
        } else {
            drawables.sumOf { it.minimumWidth }
        }
    }

    override fun getOpacity(): Int {
        // Only the first slot's opacity is reported, whatever the other two slices contain.
        return drawables.first().opacity
    }

    fun setOffset(left: Int, top: Int, right: Int, bottom: Int) {
        if (offsetLeft == left && offsetTop == top && offsetRight == right && offsetBottom == bottom) return

        offsetLeft = left
        offsetTop = top
        offsetRight = right
        offsetBottom = bottom

        onBoundsChange(bounds)
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        allDrawables.forEach { it.alpha = alpha }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        allDrawables.forEach { it.colorFilter = colorFilter }
    }

    override fun getPadding(padding: Rect): Boolean {
        if (!usePaddings) return false

        // delta is Screen.dp(12) and offset is half of it, with shr 1 rounding down for odd
        // values.
        val delta = Screen.dp(12)
        val offset = delta shr 1

        // In both layouts the center slice gives the cross-axis padding plus offset. The first
        // slice gives the leading padding and the last slice the trailing padding; the bottom edge
        // (stacked) or the left edge (side by side) gets the full delta.
        if (isVertical()) {
            drawables[1].getPadding(padding)
            padding.left += offset
            padding.right += offset
            drawables[0].getPadding(paddingRect)
            padding.top = paddingRect.top + offset
            drawables[2].getPadding(paddingRect)
            padding.bottom = paddingRect.bottom + delta
        } else {
            drawables[1].getPadding(padding)
            padding.top += offset
            padding.bottom += offset
            drawables[0].getPadding(paddingRect)
            padding.left = paddingRect.left + delta
            drawables[2].getPadding(paddingRect)
            padding.right = paddingRect.right + offset
        }

        return true
    }

    override fun onBoundsChange(bounds: Rect) {
        // The offsets are applied to a copy of the bounds argument, which is often this drawable's
        // own bounds, so they stretch the slices past the bounds once and leave the bounds as set.
        super.onBoundsChange(bounds)
        val bounds = Rect(bounds)
        bounds.left -= offsetLeft
        bounds.right += offsetRight
        bounds.top -= offsetTop
        bounds.bottom += offsetBottom
        if (isVertical()) {
            val minHeight = drawables[1].minimumHeight
            // Example: top 0, height 100, minHeight 20, dy 0 and zero offsets give centerTop 40,
            // so the slices span 0–40, 40–60 and 60–100; dy is not clamped, so a large value can
            // push a slice past the bounds.
            val centerTop = bounds.top + dy + ((bounds.height() - minHeight) / 2) + ((offsetTop - offsetBottom) / 2)
            drawables[0].setBounds(bounds.left, bounds.top, bounds.right, centerTop)
            drawables[1].setBounds(bounds.left, drawables[0].bounds.bottom, bounds.right, drawables[0].bounds.bottom + minHeight)
            drawables[2].setBounds(bounds.left, drawables[1].bounds.bottom, bounds.right, bounds.bottom)
        } else {
            val minWidth = drawables[1].minimumWidth

            // The center slice is first centered, then shifted by dx and clamped. Example: width
            // 100 from 0 and minWidth 20 give start 40; dx 50 gives 90, clamped to maxArrowStart
            // 80, so the slices span 0–80, 80–100 and 100–100.
            val start = bounds.left + ((bounds.width() - minWidth) / 2)

            val minArrowStart = bounds.left
            // coerceAtLeast keeps the range valid for coerceIn when the center slice is wider than
            // the bounds, which pins it to the left edge.
            val maxArrowStart = (bounds.right - drawables[1].minimumWidth).coerceAtLeast(minArrowStart)

            val arrowStart = (start + dx).coerceIn(minArrowStart, maxArrowStart)

            drawables[0].setBounds(bounds.left, bounds.top, arrowStart, bounds.bottom)
            drawables[1].setBounds(drawables[0].bounds.right, bounds.top, drawables[0].bounds.right + minWidth, bounds.bottom)
            drawables[2].setBounds(drawables[1].bounds.right, bounds.top, bounds.right, bounds.bottom)
        }
    }
}
