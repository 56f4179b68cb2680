/*
 * Shows a check-mark drawable when unchecked and a circle with a text label when checked, built on
 * StateListDrawable. A state change cross-fades between the two layers and animates the
 * indicator's progress, 0 to 1 when the state contains state_checked and 1 to 0 otherwise. The
 * public color, text and size properties forward to the indicator's paints and redraw it. Bounds
 * given to the outer drawable are copied to both layers, and the indicator derives its circle and
 * stroke from them.
 */
package com.vk.core.drawable

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.TextPaint
import android.util.StateSet
import androidx.appcompat.content.res.AppCompatResources
import com.vk.core.util.Screen

@Suppress("TooManyFunctions")
class CircleCheckDrawable(context: Context, text: String = "1") : StateListDrawable() {
    companion object {
        /**
         * Lives in the companion, so changing it through checkAnimationEnabled on one instance
         * changes the fade and progress duration for every instance.
         */
        private var checkAnimationDuration = 150
        private val wildCardState = StateSet.WILD_CARD
        private val checkedState = intArrayOf(android.R.attr.state_checked)

        /**
         * Scratch rectangle shared by all indicators and refilled on each draw, so text measuring
         * allocates nothing.
         */
        private val textBounds = Rect()
    }

    private val checkDrawable = AppCompatResources.getDrawable(context, R.drawable.picker_bg_gallery_check)!!
    private val indicator = CheckIndicatorDrawable()

    private var ready = false

    var checkAnimationEnabled: Boolean = false
        set(value) {
            field = value
            // A duration of 1 ms makes the switch look instant while still going through the same
            // fade and animator path.
            checkAnimationDuration = if (value) 150 else 1
        }

    var bgColor: Int
        set(value) {
            indicator.circlePaint.color = value
            indicator.invalidateSelf()
        }
        get() = indicator.circlePaint.color

    var text: String
        set(value) {
            indicator.text = value
            indicator.invalidateSelf()
        }
        get() = indicator.text

    var textColor: Int
        set(value) {
            indicator.textPaint.color = value
            indicator.invalidateSelf()
        }
        get() = indicator.textPaint.color

    var textSize: Float
        set(value) {
            indicator.textPaint.textSize = value
            indicator.invalidateSelf()
        }
        get() = indicator.textPaint.textSize

    init {
        bgColor = Color.WHITE
        this.text = text

        // StateListDrawable uses the first entry that matches, and the wildcard matches any state,
        // so the checked entry has to be added before it.
        addState(checkedState, indicator)
        addState(wildCardState, checkDrawable)

        // Set only after both layers are added, so state changes during construction return false
        // and start no animation.
        ready = true
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        indicator.bounds = bounds
        checkDrawable.bounds = bounds
    }

    override fun onStateChange(stateSet: IntArray): Boolean {
        // Set before super.onStateChange because that call starts the layer switch and reads these
        // durations.
        setExitFadeDuration(checkAnimationDuration)
        setEnterFadeDuration(checkAnimationDuration)

        // Returns true only when the selected layer actually changed and construction has
        // finished.
        return if (super.onStateChange(stateSet) && ready) {
            when {
                stateSet.contains(android.R.attr.state_checked) -> indicator.animateTo(0f, 1f)
                else -> indicator.animateTo(1f, 0f)
            }

            true
        } else {
            false
        }
    }

    /**
     * Draws a disc of circlePaint color that grows with progress, plus text whose alpha follows
     * progress.
     */
    private class CheckIndicatorDrawable : Drawable() {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            isFakeBoldText = true
        }
        val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
        }

        var text: String = ""

        private val circleRect = RectF()
        /**
         * Space kept between the bounds edge and the disc.
         */
        private val padding = Screen.dp(8).toFloat()
        private val animator = ValueAnimator.ofFloat(0f, 1f)

        /**
         * Starts at 1, so an indicator shown without animation is drawn fully.
         */
        private var progress = 1f

        override fun draw(canvas: Canvas) {
            // A stroke centered on a small circle fills a disc. Example with bounds width 48 and
            // padding 16: offset is 4, so circleRect is 8 px wide (radius 4); at progress 1 the
            // stroke is 8 and covers radius 0 to 8, a solid disc 16 px across.
            circlePaint.strokeWidth = (bounds.width() - 2 * padding) * progress / 2f

            // Example: progress 0.5 gives alpha 127, so the label fades together with the disc.
            textPaint.alpha = (progress * 255).toInt()

            canvas.drawArc(circleRect, 0f, 360f, false, circlePaint)

            textPaint.getTextBounds(text, 0, text.length, textBounds)
            // Shifts the text so the center of its measured bounds sits at half the bounds size.
            val textX = bounds.height() / 2f - textBounds.exactCenterX()
            val textY = bounds.width() / 2f - textBounds.exactCenterY()
            canvas.drawText(text, textX, textY, textPaint)
        }

        /**
         * The indicator has no size of its own and reports whatever bounds it was given.
         */
        override fun getIntrinsicHeight(): Int = bounds.height()

        override fun getIntrinsicWidth(): Int = bounds.width()

        /**
         * Only the circle takes this alpha; the text alpha is overwritten from progress on every
         * draw.
         */
        override fun setAlpha(alpha: Int) {
            circlePaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)

            // A quarter of the padded width, so the circle radius equals the maximum stroke width
            // and the full stroke reaches the padded edge.
            val offset = (bounds.width() - 2 * padding) / 4f
            circleRect.set(bounds.top + padding + offset, bounds.left + padding + offset,
                    bounds.right - padding - offset, bounds.bottom - padding - offset)
            // Every bounds change resets the text size to 14 dp, replacing any value set through
            // textSize before.
            textPaint.textSize = Screen.dp(14).toFloat()
        }

        fun animateTo(from: Float, to: Float) {
            // Stops a running animation so it no longer writes progress before the new range
            // starts.
            animator.cancel()
            animator.setFloatValues(from, to)
            animator.duration = checkAnimationDuration.toLong()
            animator.addUpdateListener {
                progress = it.animatedValue as Float
                invalidateSelf()
            }
            animator.start()
        }

        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
