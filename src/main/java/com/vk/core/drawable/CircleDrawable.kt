/*
 * Fills an oval matching its bounds with one color. Alpha from setAlpha is stored as a fraction
 * and multiplied into the color's own alpha, and that result is written to the paint on the next
 * draw rather than at once.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

class CircleDrawable(color: Int = Color.BLACK) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ovalRect = RectF()

    private var color = color
    private var alpha = 1f

    /**
     * Set by setColor and setAlpha so the next draw rebuilds the paint color from color and alpha.
     */
    private var colorDirty = false

    init {
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        if (colorDirty) {
            // Example: a color with alpha 200 and setAlpha(128) gives 200 × 0.502 = 100.4, which
            // rounds to 100.
            paint.color = Color.argb((Color.alpha(color) * alpha).roundToInt(),
                    Color.red(color), Color.green(color), Color.blue(color))
            colorDirty = false
        }

        canvas.drawOval(ovalRect, paint)
    }

    override fun setAlpha(alpha: Int) {
        // Maps 0..255 to a 0..1 factor.
        this.alpha = alpha / 255f
        colorDirty = true
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    fun setColor(color: Int) {
        this.color = color
        colorDirty = true
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        ovalRect.set(bounds)
    }
}
