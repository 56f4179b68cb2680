/*
 * Text view that switches between a collapsed and an expanded presentation, each with its own
 * text, optional background and text appearance. The constructor reads these from custom XML
 * attributes and applies the collapsed state. setText, expand and collapse change the stored
 * values and reapply them through update.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class ExpandableTextView : AppCompatTextView {
    constructor(context: Context) : this(context = context, attrs = null)
    constructor(context: Context, attrs: AttributeSet?) : this(context = context, attrs = attrs, defStyleAttr = 0)
    /**
     * Missing resource attributes stay -1 and missing strings stay null. The update call at the
     * end applies the collapsed state, because the expanded flag starts false.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        UtilWithoutContext.setupCustomViewAttrs(
            context, attrs,
            mapOf(
                R.attr.expandedBackground to { attr: TypedArray, id: Int -> mExpandedBackground = attr.getResourceId(id, -1) },
                R.attr.expandedText to { attr: TypedArray, id: Int -> mExpandedText = attr.getString(id) },
                R.attr.expandedTextAppearance to { attr: TypedArray, id: Int -> mExpandedTextAppearance = attr.getResourceId(id, -1) },
                R.attr.collapsedBackground to { attr: TypedArray, id: Int -> mCollapsedBackground = attr.getResourceId(id, -1) },
                R.attr.collapsedText to { attr: TypedArray, id: Int -> mCollapsedText = attr.getString(id) },
                R.attr.collapsedTextAppearance to { attr: TypedArray, id: Int -> mCollapsedTextAppearance = attr.getResourceId(id, -1) },
            )
        )

        update()
    }

    private var mExpandedState = false
    private var mExpandedText: String? = null
    private var mExpandedTextAppearance = -1
    private var mExpandedBackground = -1

    private var mCollapsedText: String? = null
    private var mCollapsedBackground = -1
    private var mCollapsedTextAppearance = -1

    /**
     * Stores both texts at once; update then shows whichever matches the current state. This
     * two-argument overload is separate from the inherited setText that update calls.
     */
    fun setText(
        collapsedText: String?,
        expandedText: String?,
    ) {
        mCollapsedText = collapsedText
        mExpandedText = expandedText

        update()
    }


    fun expand() {
        mExpandedState = true
        update()
    }
    fun collapse() {
        mExpandedState = false
        update()
    }

    private fun update() {
        if (mExpandedState) {
            // In edit mode the stored text is not applied, so the text already set from the layout
            // stays visible.
            if (!isInEditMode) setText(mExpandedText)
            // An unset background (-1) leaves the current background in place.
            if (mExpandedBackground != -1) setBackgroundResource(mExpandedBackground)
            // The appearance is applied even when it is still -1, because unlike the background it
            // is not checked.
            TextViewCompat.setTextAppearance(this, mExpandedTextAppearance)
        } else {
            if (!isInEditMode) setText(mCollapsedText)
            if (mCollapsedBackground != -1) setBackgroundResource(mCollapsedBackground)
            TextViewCompat.setTextAppearance(this, mCollapsedTextAppearance)
        }
        invalidate()
    }
}
