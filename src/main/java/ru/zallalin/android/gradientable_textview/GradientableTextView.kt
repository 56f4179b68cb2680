/*
 * Paints either the text, through a LinearGradient shader on the paint, or the background, through
 * a drawable resource, depending on mApplyGradientTo. The work happens in onLayout on every layout
 * pass, because the gradient end points come from the current width and height. The public setters
 * only store colors, direction, target and drawable ids, and nothing is reapplied until the next
 * layout. Init reads the same settings from XML attributes through CommonUtils.setupAttrs, looking
 * up enum values by their integer code.
 */
package ru.zallalin.android.gradientable_textview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ru.zallalin.android.CommonUtils
import ru.zallalin.android.R

class GradientableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * The codes are the integers read from the gradientDirection attribute and matched in init.
     */
    enum class GradientDirection(val code: Int) {
        VERTICAL(0),
        HORIZONTAL(1),
        DIAGONAL_START_BOTTOM_LEFT(2),
        DIAGONAL_START_BOTTOM_RIGHT(3),
        NO_GRADIENT(4);
    }

    enum class ApplyGradientTo(val code: Int) {
        TEXT(0),
        BACKGROUND(1)
    }

    private var mGradientStartColor = 0
    private var mGradientCenterColor: Int? = null
    private var mGradientEndColor = 0
    private var xStart = 0f
    private var yStart = 0f
    private var xEnd = 0f
    private var yEnd = 0f
    private var mNoGradientTextColor = Color.WHITE
    private var mBackgroundModeTextColor = Color.BLACK
    private var mGradientDirection = GradientDirection.HORIZONTAL
    private var mApplyGradientTo = ApplyGradientTo.TEXT
    private var mGradientDrawableRes: Int? = null
    private var mNoGradientDrawableRes: Int? = null
    /**
     * Every argument is a color resource id, resolved with ContextCompat.getColor; a null argument
     * leaves that color unchanged, so a center color once set cannot be cleared here.
     */
    fun setColors(startColor: Int? = null, centerColor: Int? = null, endColor: Int? = null, noGradTextColor: Int? = null, backgroundModTextColor: Int? = null) {
        startColor?.let {
            mGradientStartColor = ContextCompat.getColor(context, it)
        }
        centerColor?.let {
            mGradientCenterColor = ContextCompat.getColor(context, it)
        }
        endColor?.let {
            mGradientEndColor = ContextCompat.getColor(context, it)
        }
        noGradTextColor?.let {
            mNoGradientTextColor = ContextCompat.getColor(context, it)
        }

        backgroundModTextColor?.let {
            mBackgroundModeTextColor = ContextCompat.getColor(context, it)
        }
    }

    fun setApplyGradientTo(applyTo: ApplyGradientTo) {
        mApplyGradientTo = applyTo
    }

    fun setGradientDirection(gradientDirection: GradientDirection) {
        mGradientDirection = gradientDirection
    }

    /**
     * Takes a drawable resource id; null or -1 leaves the current background alone when applied.
     */
    fun setGradientDrawableBackground(drawableRes: Int?) {
        mGradientDrawableRes = drawableRes
    }

    fun setNoGradientDrawableBackground(drawableRes: Int?) {
        mNoGradientDrawableRes = drawableRes
    }

    /**
     * Runs after the size is known, so the gradient spans the laid-out bounds; the work is
     * repeated on every layout, including ones where changed is false.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyGradientToView(mApplyGradientTo)
    }

    // ---------------------------------------
    // -------------------GRADIENT------------
    // ---------------------------------------
    private fun applyGradientToView(gradientTo: ApplyGradientTo) {
        when (gradientTo) {
            ApplyGradientTo.TEXT -> {
                calculateTextGradient()
            }
            ApplyGradientTo.BACKGROUND -> {
                // Background mode fixes the text to one plain color while the drawable carries the
                // gradient.
                setTextColor(mBackgroundModeTextColor)
                applyBackgroundGradient()
            }
        }
    }

    private fun applyBackgroundGradient() {
        if (mGradientDirection == GradientDirection.NO_GRADIENT) {
            setBackground(mNoGradientDrawableRes)
        } else {
            setBackground(mGradientDrawableRes)
        }
    }

    private fun setBackground(drawableId: Int?) {
        // -1 is what init stores when a drawable attribute has no resource; null comes from the
        // setters.
        if (drawableId != null && drawableId != -1) {
            background = ContextCompat.getDrawable(context, drawableId)
        }
    }

    private fun calculateTextGradient() {
        xStart = 0f
        yStart = 0f
        xEnd = 0f
        yEnd = 0f
        when (mGradientDirection) {
            GradientDirection.NO_GRADIENT -> {
                // Clearing the shader lets the plain text color below take effect.
                paint.shader = null
                setTextColor(mNoGradientTextColor)
                return
            }
            // Start and end coordinates are reset above, so only the current direction sets
            // them.
            GradientDirection.DIAGONAL_START_BOTTOM_LEFT -> {
                // With width 200 and height 50, the line runs from (0,50) to (200,0), bottom left
                // to top right; the next case runs from (200,50) to (0,0).
                yStart = height.toFloat()
                xEnd = width.toFloat()
            }
            GradientDirection.DIAGONAL_START_BOTTOM_RIGHT -> {
                yStart = height.toFloat()
                xStart = width.toFloat()
            }
            GradientDirection.HORIZONTAL -> {
                xEnd = width.toFloat()
            }
            GradientDirection.VERTICAL -> {
                yEnd = height.toFloat()
            }
        }

        // Equal start and end colors, including the default 0 for both, create no shader even with
        // a center color set, and the paint keeps any shader it already had.
        if (mGradientStartColor != mGradientEndColor) {
            val colors = mGradientCenterColor?.let {
                intArrayOf(mGradientStartColor, it, mGradientEndColor)
            } ?: intArrayOf(mGradientStartColor, mGradientEndColor)
            // Null positions spread the two or three colors evenly along the line, and CLAMP
            // repeats the edge colors beyond its ends.
            paint.shader = LinearGradient(xStart, yStart, xEnd, yEnd, colors, null, Shader.TileMode.CLAMP)
        }
    }

    init {
        // Color attributes are read as resource ids and resolved, falling back to transparent, or
        // to black for the background-mode text color; drawable ids fall back to -1.
        CommonUtils.setupAttrs(context, attrs, mapOf<Int, ((TypedArray, Int) -> Unit)>(
                R.attr.gradientStartColor to { typedArray, index ->
                    mGradientStartColor = ContextCompat.getColor(context, typedArray.getResourceId(index, android.R.color.transparent))
                },
                R.attr.gradientCenterColor to { typedArray, index ->
                    mGradientCenterColor = ContextCompat.getColor(context, typedArray.getResourceId(index, android.R.color.transparent))
                },
                R.attr.gradientEndColor to { typedArray, index ->
                    mGradientEndColor = ContextCompat.getColor(context, typedArray.getResourceId(index, android.R.color.transparent))
                },
                R.attr.noGradientColor to { typedArray, index ->
                    mNoGradientTextColor = ContextCompat.getColor(context, typedArray.getResourceId(index, android.R.color.transparent))
                },
                R.attr.backgroundModeTextColor to { typedArray, index ->
                    mBackgroundModeTextColor = ContextCompat.getColor(context, typedArray.getResourceId(index, android.R.color.black))
                },
                R.attr.gradientDrawableBackground to { typedArray, index ->
                    mGradientDrawableRes = typedArray.getResourceId(index, -1)
                },
                R.attr.noGradientDrawableBackground to { typedArray, index ->
                    mNoGradientDrawableRes = typedArray.getResourceId(index, -1)
                },
                R.attr.gradientTextAppearance to { typedArray, index ->
                    CommonUtils.setTextAppearance(this, typedArray.getResourceId(index, -1))
                },
                R.attr.applyGradientTo to { typedArray, index ->
                    val currentCode = typedArray.getInt(index, 2)
                    // The fallback code 2 matches neither entry, so first throws and TEXT is used,
                    // as it is for any other unknown code.
                    mApplyGradientTo = try {
                        ApplyGradientTo.values().first { it.code == currentCode }
                    } catch (e: NoSuchElementException) {
                        ApplyGradientTo.TEXT
                    }
                },
                R.attr.gradientDirection to { typedArray, index ->
                    val currentCode = typedArray.getInt(index, GradientDirection.NO_GRADIENT.code)
                    // An unknown code falls back to VERTICAL, while the field's own default, used
                    // when this attribute is never handled, is HORIZONTAL.
                    mGradientDirection = try {
                        GradientDirection.values().first { it.code == currentCode }
                    } catch (e: NoSuchElementException) {
                        GradientDirection.VERTICAL
                    }
                })
        )
    }
}
