/*
 * Wraps another drawable and paints a count badge near its top-right corner: a filled pill with
 * centered text on top. setCount() turns the number into the label. setBadgeVisible() plays an
 * AnimatorSet whose update listeners write the shared scale and alpha fields that draw() reads.
 * Showing runs a scale-up, then a text fade-in; hiding runs the fade-out, then a scale-down. The
 * visible flag turns on when a show starts but off only when a hide ends, so the badge keeps being
 * drawn while it shrinks away.
 */
package com.vk.core.drawable

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

import com.vk.core.util.Screen
import kotlin.math.max

class BadgeCounterDrawableWrapper(
    drawable: Drawable,
    initialCount: Int = 0,
    isInitialCountVisible: Boolean = false,
    backgroundColor: Int = Color.RED,
    textColor: Int = Color.WHITE,
    textSize: Float = DEFAULT_TEXT_SIZE,
    textLetterSpacing: Float = DEFAULT_LETTER_SPACING,
    textTypeface: Typeface = Typeface.SANS_SERIF,
    private val marginTop: Float = 0f,
    private val marginRight: Float = 0f
) : DrawableWrapper(drawable) {

    companion object {
        private const val TEXT_ANIMATION_DURATION_MS = 50L
        private const val BADGE_ANIMATION_DURATION_MS = 200L
        private const val TEXT_ALPHA_FULL = 255
        private const val DEFAULT_LETTER_SPACING = 0.02f
        private val DEFAULT_TEXT_SIZE = Screen.spFloat(12f)
        private val TEXT_PADDING = Screen.dpFloat(5f)
    }

    private val backgroundPaint: Paint
    private val textPaint: TextPaint

    /**
     * visible controls whether draw() paints the badge at all. targetVisible is the last requested
     * state and is what setBadgeVisible compares against.
     */
    private var visible: Boolean
    private var targetVisible: Boolean
    /**
     * The running show or hide set; it is ended before a new one starts and cleared to null when
     * it finishes.
     */
    private var currentAnimator: Animator? = null
    /**
     * Both start at their final values when the badge is initially visible, so it appears at once
     * without animating.
     */
    private var alpha: Float = if (isInitialCountVisible) 1f else 0f
    private var scale: Float = if (isInitialCountVisible) 1f else 0f

    /**
     * Shared by every alpha animator; it invalidates only when the value actually changes.
     */
    private val alphaListener: ValueAnimator.AnimatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        val alphaFloat = animation.animatedValue as Float
        if (alpha != alphaFloat) {
            alpha = alphaFloat
            invalidateSelf()
        }
    }

    private val scaleListener: ValueAnimator.AnimatorUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        val scaleFloat = animation.animatedValue as Float
        if (scale != scaleFloat) {
            scale = scaleFloat
            invalidateSelf()
        }
    }

    private var text = ""

    private val textBounds = Rect()

    init {
        backgroundPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = backgroundColor
        }
        textPaint = TextPaint().apply {
            isAntiAlias = true
            color = textColor
            this.textSize = textSize
            this.letterSpacing = textLetterSpacing
            typeface = textTypeface
            textAlign = Paint.Align.CENTER
        }

        visible = isInitialCountVisible
        targetVisible = isInitialCountVisible

        setCount(initialCount)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        if (!visible) {
            return
        }

        // Only the text fades with alpha; the background is never faded and appears or disappears
        // through scale alone.
        textPaint.alpha = (TEXT_ALPHA_FULL * alpha).toInt()
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        val textWidth = textPaint.measureText(text)
        val textHeight = textBounds.height().toFloat()
        val descent = textPaint.descent()

        // max(textWidth, textHeight) keeps the badge at least as wide as it is tall, so a
        // one-digit label gets a near-circular shape. translateX is the center of both the pill
        // and the centered text; e.g. canvas 100, text 20 wide, padding 5 and no margin give
        // translateX 70 and a pill from 55 to 85.
        val translateX = canvas.width - max(textWidth, textHeight) - TEXT_PADDING * 2f - marginRight
        val translateY = TEXT_PADDING + marginTop
        val textLeft = -(max(textWidth, textHeight) / 2f + TEXT_PADDING)
        val textTop = -(textHeight / 2f + TEXT_PADDING)
        val textRight = (max(textWidth, textHeight) / 2f + TEXT_PADDING)
        val textBottom = -textTop

        // The radius equals half the pill height, giving fully rounded ends at every scale.
        val cornerRadius = textBottom * scale

        canvas.save()
        // The pill is drawn around the origin so that multiplying its edges by scale grows it from
        // its center. The vertical shift moves that center from the text baseline up to about the
        // middle of the glyphs.
        canvas.translate(
            translateX,
            translateY - (textHeight - descent / 2f) / 2f
        )

        canvas.drawRoundRect(
            textLeft * scale, textBottom * scale,
            textRight * scale, textTop * scale,
            cornerRadius, cornerRadius,
            backgroundPaint
        )
        canvas.restore()

        canvas.drawText(text, translateX, translateY, textPaint)
    }

    fun setBadgeVisible(isVisible: Boolean) {
        // Repeated calls with the target state are ignored; only a change of state is animated.
        if (isVisible == targetVisible) {
            return
        }

        if (isVisible != targetVisible) {
            targetVisible = isVisible
            // Ending the previous set snaps its scale and alpha to their end values and runs its
            // end listeners. The new set, which always starts from a fixed 0 or 1, therefore
            // begins from a consistent state.
            currentAnimator?.end()
        }

        val animator: AnimatorSet = if (isVisible) {
            AnimatorSet().apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        visible = targetVisible
                    }

                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                // Showing pops the pill in with overshoot over 200 ms, then fades the text in over
                // 50 ms.
                playSequentially(
                    scaleAnimator(isVisible),
                    alphaAnimator(isVisible)
                )
            }
        } else {
            AnimatorSet().apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        visible = targetVisible
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                // Hiding fades the text out first, then shrinks the pill with an anticipating
                // pull-back; visible is cleared only after both finish.
                playSequentially(
                    alphaAnimator(isVisible),
                    scaleAnimator(isVisible)
                )
            }
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                currentAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
        currentAnimator = animator
    }

    fun setCount(count: Int) {
        // Counts above 99 collapse to "99+". Any other value, including zero or a negative one, is
        // shown as its plain decimal text. An unchanged label skips the redraw.
        val newText = if (count > 99) "99+" else count.toString()
        if (newText == text) {
            return
        }
        text = newText
        invalidateSelf()
    }

    private fun scaleAnimator(isVisible: Boolean): ValueAnimator {
        // Each call creates a fresh animator carrying the shared listener, so the set owns it for
        // that single run.
        val animator: ValueAnimator = if (isVisible) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = OvershootInterpolator()
            }
        } else {
            ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = AnticipateInterpolator()
            }
        }
        return animator.apply {
            duration = BADGE_ANIMATION_DURATION_MS
            addUpdateListener(scaleListener)
        }
    }

    private fun alphaAnimator(isVisible: Boolean): ValueAnimator {
        val animator: ValueAnimator = if (isVisible) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = DecelerateInterpolator()
            }
        } else {
            ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = AccelerateInterpolator()
            }
        }
        return animator.apply {
            duration = TEXT_ANIMATION_DURATION_MS
            addUpdateListener(alphaListener)
        }
    }
}
