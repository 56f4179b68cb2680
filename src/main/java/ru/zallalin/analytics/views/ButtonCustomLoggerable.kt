/*
 * Builds a button-like frame that centers one horizontal row of icon, gap and text label,
 * configures that row from XML attributes, and logs clicks and focus changes through ILoggerable.
 * The child views come from property initializers, which run before the constructor body, so the
 * constructor can add them to the row and let setupAttrs fill them in. The public setters change
 * the same children later. The listener overrides pass element and getParentWithBlock() to onClick
 * or onFocus before the caller's listener.
 */
package ru.zallalin.analytics.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.Space

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.ILoggerable
import ru.zallalin.analytics.views.loggerable.LoggerableElement
import ru.zallalin.statistic_events.R

open class ButtonCustomLoggerable : FrameLayout, ILoggerable {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val linearLayout = LinearLayoutCompat(context)
        // Each child copies its parent's drawable state, so pressing or focusing the frame reaches
        // the row and then the icon and label, and their state-list tints and colors react.
        linearLayout.isDuplicateParentStateEnabled = true
        val layoutParams = LinearLayoutCompat.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // All three children share this params object, so each is centered vertically in the row.
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        linearLayout.addView(icon, layoutParams)
        linearLayout.addView(spacing, layoutParams)
        linearLayout.addView(textLabel, layoutParams)
        // A handler runs only for an attribute that is present in attrs; absent attributes leave
        // the children as they are.
        setupAttrs(context, attrs, mapOf(
                Pair(android.R.attr.textAppearance, { typedArray, i ->
                    val appearance = typedArray.getResourceId(i, -1)
                    TextViewCompat.setTextAppearance(textLabel, appearance)
                }),
                Pair(android.R.attr.text, { typedArray, i ->
                    textLabel.text = typedArray.getString(i)
                }),
                Pair(android.R.attr.icon, { typedArray, i ->
                    val iconId = typedArray.getResourceId(i, -1)
                    icon.setImageResource(iconId)
                }),
                Pair(android.R.attr.spacing, { typedArray, i ->
                    this.spacing.layoutParams = LinearLayoutCompat.LayoutParams(typedArray.getDimensionPixelSize(i, 0), 0)
                }),
                Pair(android.R.attr.maxLines, { typedArray, i ->
                    textLabel.maxLines = typedArray.getInteger(i, Integer.MAX_VALUE)
                }),
                Pair(R.attr.iconTintCustom, { typedArray, i ->
                    setIconTint(typedArray.getColorStateList(i))
                }),
                Pair(R.attr.textBottomPadding, { typedArray, i ->
                    textLabel.setPadding(0, 0, 0, typedArray.getDimensionPixelSize(i, Integer.MAX_VALUE))
                }),
                Pair(R.attr.innerTopSpacing, { typedArray, i ->
                    linearLayout.setPadding(0, typedArray.getDimensionPixelSize(i, Integer.MAX_VALUE), 0, 0)
                }),
                Pair(R.attr.maxLength, { typedArray, i ->
                    val value = typedArray.getInt(i, -1)
                    setMaxLength(value)
                })
        ))
        // The row wraps its content and sits in the middle of the frame.
        val rowParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        rowParams.gravity = Gravity.CENTER
        addView(linearLayout, rowParams)
    }

    override var element: LoggerableElement? = null
    private val icon = AppCompatImageView(context).apply {
        isDuplicateParentStateEnabled = true
    }
    private val spacing = Space(context)
    protected val textLabel = AppCompatTextView(context).apply {
        isDuplicateParentStateEnabled = true
    }

    var text: CharSequence?
        get() = textLabel.text
        set(value) {
            // A null value hides the label with GONE, so it takes no space; any non-null value,
            // even an empty one, shows it.
            if (value == null) {
                textLabel.visibility = View.GONE
            } else {
                textLabel.visibility = View.VISIBLE
            }
            textLabel.text = value
        }

    fun setIconTint(colors: ColorStateList?) {
        ImageViewCompat.setImageTintList(icon, colors)
    }

    /**
     * A negative length removes every filter on the label. For example, 10 installs one
     * LengthFilter, which keeps at most 10 characters of text set later.
     */
    fun setMaxLength(length: Int) {
        if (length < 0) {
            textLabel.filters = arrayOf<InputFilter>()
        } else {
            textLabel.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        }
    }

    /**
     * A value of -1 hides the icon and the gap after it, so the text is not pushed right by empty
     * space.
     */
    fun setIcon(iconId: Int) {
        if (iconId != -1) {
            icon.visibility = View.VISIBLE
            spacing.visibility = View.VISIBLE
            icon.setImageResource(iconId)
        } else {
            spacing.visibility = View.GONE
            icon.visibility = View.GONE
        }
    }

    fun setSpacing(spacingValue: Int) {
        // The width is the gap in pixels and the height is zero, so the Space adds only horizontal
        // distance.
        val layoutParams = LinearLayoutCompat.LayoutParams(spacingValue, 0)
        spacing.layoutParams = layoutParams
    }

    open fun setText(resId: Int) {
        // A value of -1 hides the label but keeps its previous text.
        if (resId == -1) {
            textLabel.visibility = View.GONE
        } else {
            textLabel.visibility = View.VISIBLE
            textLabel.setText(resId)
        }
    }

    // Reads the given attributes and passes each one present to its handler
    private fun setupAttrs(context: Context, attrs: AttributeSet?, map: Map<Int, (TypedArray, Int) -> Unit>) {
        // obtainStyledAttributes expects ascending attribute ids. TypedArray indices point into
        // that array, so set[index] maps each index back to its handler.
        val sorted = map.toSortedMap()
        val set = sorted.keys.toIntArray()
        set.sort()
        val typedArray = context.obtainStyledAttributes(attrs, set)
        (0 until typedArray.indexCount).map { typedArray.getIndex(it) }.forEach { index ->
            sorted[set[index]]?.invoke(typedArray, index)
        }
        // The array is recycled only after every handler has read from it.
        typedArray.recycle()
    }

    /**
     * The wrapper exists only once this has been called, even with null.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        // The click is logged before the caller's listener runs.
        super.setOnClickListener { view ->
            onClick(element, getParentWithBlock())
            l?.onClick(view)
        }
    }

    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
        super.setOnFocusChangeListener { view, hasFocus ->
            onFocus(hasFocus, element, getParentWithBlock())
            l?.onFocusChange(view, hasFocus)
        }
    }
}
