/*
 * Shows a trimmed description that ends in a colored tag once it is longer than maxLength. When
 * collapsed, the text is cut at a word boundary, followed by ".. " and expandTag. When expanded,
 * the full text is followed by collapseTag. Every click goes through a wrapper installed in init:
 * it flips mIsCollapsed, rebuilds the text and, only when a tag was rendered, reports the new
 * state before calling any outside click listener.
 */
package ru.zallalin.android.collapsable_description_view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.zallalin.android.CommonUtils
import ru.zallalin.android.R
import ru.zallalin.android.coloredspan.ColoredSpan
import kotlin.math.min

open class CollapsableDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    interface CollapseClickListener {
        fun onCollapsedClickChanged(isCollapsed: Boolean)
    }

    private var endTagColor = Color.WHITE
    /**
     * -1 is the fallback when no attribute is given; since any length exceeds it, every non-null
     * text then gets a tag and is never cut.
     */
    private var maxLength = -1
    protected var collapseTag: String? = null
    protected var expandTag: String? = null
    private var innerText: String? = null
    private var mIsCollapsed = false
    private var listener: CollapseClickListener? = null
    fun setTagExpand(text: String?) {
        expandTag = text
    }

    fun setTagCollapse(text: String?) {
        collapseTag = text
    }

    fun setText(text: String?, isCollapsed: Boolean) {
        innerText = text
        mIsCollapsed = isCollapsed
        updateCollapsableText()
    }

    fun setOnCollapsedClickListener(listener: CollapseClickListener) {
        this.listener = listener
    }

    /**
     * Wraps the given listener so the toggle always runs first; passing null still installs the
     * toggling wrapper, which init relies on.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener { view ->
            if (changeCollapsableText()) {
                listener?.onCollapsedClickChanged(mIsCollapsed)
            }
            l?.onClick(view)
        }
    }

    private fun changeCollapsableText(): Boolean {
        mIsCollapsed = !mIsCollapsed
        return updateCollapsableText()
    }

    private fun updateCollapsableText(): Boolean {
        val trimmedText = innerText?.trim()
        if (trimmedText != null && trimmedText.length > maxLength) {
            val buildedText = if (mIsCollapsed) buildCutWholeWordString(trimmedText, maxLength) else "$trimmedText "
            // start marks where the tag begins, so the span below colors only the tag and not the
            // body.
            val start = buildedText.length
            val text = buildedText + ((if (mIsCollapsed) expandTag else collapseTag) ?: "")
            val end = text.length
            val stringBuilder = SpannableStringBuilder(text)
            stringBuilder.setSpan(ColoredSpan(endTagColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            setText(stringBuilder)
            movementMethod = LinkMovementMethod.getInstance()
            return true
        }
        // Null or short text is shown plain; returning false keeps the click wrapper from
        // notifying the listener, though mIsCollapsed was still flipped.
        text = trimmedText
        return false
    }

    // Cuts the text at the end of a word within maxLength characters and appends an ellipsis
    private fun buildCutWholeWordString(text: String?, maxLength: Int): String {
        if (text == null) return ""
        if (text.length <= maxLength || maxLength <= 0) return text
        val textWithEndSpace = "$text "
        var position = min(maxLength, textWithEndSpace.length - 1)
        // A boundary is a letter or digit followed by anything else. For example, "Hello world
        // again" with maxLength 8 checks positions 8, 7, 6 and 5, stops at 5 between "o" and the
        // space, and gives "Hello.. ".
        while (position > 0) {
            if (textWithEndSpace[position - 1].isLetterOrDigit() && !textWithEndSpace[position].isLetterOrDigit()) {
                return textWithEndSpace.substring(0, position) + ".. "
            }
            position--
        }
        // Reached only when no boundary exists before maxLength; position is then 0, so the result
        // is just ".. ".
        return text.substring(0, position) + ".. "
    }

    init {
        val attrActions = mapOf<Int, ((TypedArray, Int) -> Unit)>(
                R.attr.collapsableTagTextColor to { typedArray, index -> endTagColor = typedArray.getColor(index, Color.WHITE) },
                R.attr.collapsableMaxLength to { typedArray, index -> maxLength = typedArray.getInteger(index, -1) },
                R.attr.collapsableTagTextExpand to { typedArray, index -> setTagExpand(typedArray.getString(index)) },
                R.attr.collapsableTagTextCollapse to { typedArray, index -> setTagCollapse(typedArray.getString(index)) },
                android.R.attr.text to { typedArray, index -> innerText = typedArray.getString(index) }
        )
        CommonUtils.setupAttrs(context, attrs, attrActions)
        setOnClickListener(null)
    }
}
