/*
 * Draws a rounded-rectangle outline whose visible stroke length follows a ValueAnimator. The
 * outline is rendered first into an offscreen bitmap the size of the bounds, then copied onto the
 * target canvas. start() allocates that bitmap and its canvas, then runs the animator. Each update
 * rebuilds the outline in path, stores progress and invalidates, and draw() strokes the path with
 * a dash sized from progress before resetting it. The started flag, set and cleared by animator
 * callbacks, gates drawing, so bounds must be set before start() and nothing is drawn outside a
 * running animation.
 */
package com.vk.core.drawable

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import kotlin.math.PI

class AnimatedBorderDrawable(context: Context) : Drawable() {

    companion object {
        private const val DEFAULT_DURATION = 3500L
    }

    private val context: Context
    private var cornerRadius: Float = 0f
    private val borderPaint: Paint
    private var animator: ValueAnimator? = null
    private val arcRect = RectF()
    private val path = Path()
    /**
     * Set true in onAnimationStart and false on end or cancel; draw() returns early while it is
     * false.
     */
    private var started = false
    private var duration = DEFAULT_DURATION
    private var interpolator: Interpolator = LinearInterpolator()
    private var borderInset = 0f
    private var borderWidth = 1f
    /**
     * Current animated distance along the outline, between perimeter() * percent and perimeter().
     */
    private var progress = 0f
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null

    init {
        this.context = context
        borderPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun getDuration(): Long {
        return duration
    }

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun getInterpolator(): Interpolator {
        return interpolator
    }

    fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
    }

    fun getCornerRadius(): Float {
        return cornerRadius
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    override fun draw(canvas: Canvas) {
        if (!started) return
        val bitmap = bitmap ?: return
        val canvasLocal = this.canvas ?: return
        // Clearing the offscreen bitmap each frame drops the previous frame's stroke. The dash
        // then draws perimeter - progress and skips progress; e.g. perimeter 290 and progress 90
        // give 200 drawn, then a 90 gap.
        canvasLocal.drawColor(0, PorterDuff.Mode.CLEAR)
        // The dash reveals only the animated part of the outline
        borderPaint.pathEffect = DashPathEffect(floatArrayOf(perimeter() - progress, progress), 0f)
        canvasLocal.drawPath(path, borderPaint)
        // The update listener appends a full new contour on every frame, so the path is reset
        // after drawing; without this, contours would accumulate.
        path.reset()
        canvas.drawBitmap(bitmap, bounds, bounds, borderPaint)
    }

    // Length of the rounded rectangle outline inside the inset bounds
    private fun perimeter(): Float {
        // Sums the four straight sides (width and height, less two radii each) and four quarter
        // arcs, which together make one full circle of 2πr. For 100x60 bounds, inset 2 and radius
        // 8: 2 × (25.13 + 96 + 56 − 32) ≈ 290.3.
        return 2 * (PI * cornerRadius + RectF(bounds).apply { inset(borderInset, borderInset) }.width() + RectF(
            bounds
        ).apply { inset(borderInset, borderInset) }.height() - 4 * cornerRadius).toFloat()
    }

    fun setBorderWidth(width: Float) {
        // At density 2 or above, the inset equals half the stroke width, so the stroke's outer
        // edge meets the bounds; e.g. width 1 gives inset 1 and stroke 2. Below that density, the
        // inset is doubled to the full stroke width.
        val points = if (context.resources.displayMetrics.density >= 2) {
            width to 2f * width
        } else {
            2f * width to 2f * width
        }
        borderInset = points.first
        borderPaint.strokeWidth = points.second
        borderWidth = points.second
    }

    fun getBorderWidth(): Float {
        return borderWidth
    }

    fun getBorderPaint(): Paint {
        return borderPaint
    }

    /**
     * Bitmap.createBitmap throws IllegalArgumentException when the bounds have zero width or
     * height.
     */
    @Throws(IllegalArgumentException::class)
    fun start(percent: Float = 0f) {
        // Restarting ends the previous animator first, which fires its end callback and clears
        // started before the new run.
        if (started) {
            stop()
        }
        bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)
        // percent skips the front of the animation. With percent 0.4, the value runs from 0.4 ×
        // perimeter to the full perimeter over 0.6 of the duration, e.g. 2100 ms of 3500 ms.
        val values = floatArrayOf(perimeter() * percent, perimeter())
        animator = ValueAnimator.ofFloat(*values).apply {
            interpolator = this@AnimatedBorderDrawable.interpolator
            addUpdateListener { _ ->
                val progress = this.animatedValue as Float
                this@AnimatedBorderDrawable.progress = progress
                val rect = RectF(bounds).apply { inset(borderInset, borderInset) }
                // The outline starts at the middle of the top edge and runs left, down the left
                // side, along the bottom, up the right side and back, with a quarter arc at each
                // corner.
                path.moveTo(rect.right / 2.0f, rect.top)
                path.lineTo(cornerRadius, rect.top)
                arcRect.set(rect.left, rect.top, cornerRadius * 2.0f, cornerRadius * 2.0f)
                path.arcTo(arcRect, -90.0f, -90.0f, false)
                path.lineTo(rect.left, rect.bottom - cornerRadius)
                arcRect.set(
                    rect.left,
                    rect.bottom - cornerRadius * 2.0f,
                    rect.left + cornerRadius * 2.0f,
                    rect.bottom
                )
                path.arcTo(arcRect, -180.0f, -90.0f, false)
                path.lineTo(rect.right - cornerRadius, rect.bottom)
                arcRect.set(
                    rect.right - cornerRadius * 2.0f,
                    rect.bottom - cornerRadius * 2.0f,
                    rect.right,
                    rect.bottom
                )
                path.arcTo(arcRect, 90.0f, -90.0f)
                path.lineTo(rect.right, rect.top + cornerRadius)
                arcRect.set(
                    rect.right - cornerRadius * 2.0f,
                    rect.top,
                    rect.right,
                    rect.top + cornerRadius * 2.0f
                )
                path.arcTo(arcRect, 0.0f, -90.0f)
                path.lineTo(rect.right / 2.0f, rect.top)
                invalidateSelf()
            }
            setDuration((this@AnimatedBorderDrawable.duration * (1.0f - percent)).toLong())
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    started = true
                }

                override fun onAnimationEnd(animator: Animator) {
                    started = false
                }

                override fun onAnimationCancel(animator: Animator) {
                    started = false
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            start()
        }
    }

    /**
     * end() jumps the animator to its final value and fires onAnimationEnd, so started becomes
     * false and draw() stops rendering.
     */
    fun stop() = animator?.end()

    fun isStarted(): Boolean {
        return started
    }
}
