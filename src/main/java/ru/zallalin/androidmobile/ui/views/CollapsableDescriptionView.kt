/*
 * Shows a text block that starts cut to a set number of lines, with a tag below it that expands or
 * collapses the text when clicked. XML attributes supply the line limit, tag labels, text styles
 * and initial text in the constructor, and setText replaces the text later. The tag is shown only
 * once the view has a measured size and the estimated line count is over the limit. The
 * isCollapsed flag drives updateCollapsableText, which sets the line limit, label and chevron
 * together, and each click reports the new state to the listener.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

open class CollapsableDescriptionView : ConstraintLayout {
    private val mTextView: TextView by lazy {
        findViewById<TextView>(R.id.text_view)
    }
    private val mTagView: View by lazy {
        findViewById<View>(R.id.tag_view)
    }
    private val mTagLabelView: TextView by lazy {
        findViewById<TextView>(R.id.tag_label_view)
    }
    private val mTagIconView: ImageView by lazy {
        findViewById<ImageView>(R.id.tag_icon_view)
    }

    /**
     * Trimmed text from the attribute or from setText; when it is null, isEllipsized returns false
     * and the tag is hidden.
     */
    private var innerText: String? = null
    private var isCollapsed = true
    /**
     * Line limit applied while collapsed; stays -1 when the attribute is absent.
     */
    private var maxLines = -1

    protected var expandTag: String? = null
    protected var collapseTag: String? = null

    /**
     * Stays true until a check runs against a measured size; setText sets it again so that new
     * text is rechecked.
     */
    private var needCheckIfFits = true

    private var listener: CollapseClickListener? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        inflate(context, R.layout.view_collapsable_descrtiption, this)

        // Each attribute id maps to a handler that receives the styled array and the index of that
        // attribute.
        val attributes = mapOf(
            R.attr.collapsableTextStyle to { sts: TypedArray, stIdx: Int ->
                TextViewCompat.setTextAppearance(mTextView, sts.getResourceId(stIdx, -1))
            },
            R.attr.collapsableTagTextStyle to { sts: TypedArray, stIdx: Int ->
                TextViewCompat.setTextAppearance(mTagLabelView, sts.getResourceId(stIdx, -1))
            },
            R.attr.collapsableMaxLines to { sts: TypedArray, stIdx: Int ->
                maxLines = sts.getInteger(stIdx, -1)
            },
            R.attr.collapsableTagTextExpand to { sts: TypedArray, stIdx: Int ->
                expandTag = sts.getString(stIdx)
            },
            R.attr.collapsableTagTextCollapse to { sts: TypedArray, stIdx: Int ->
                collapseTag = sts.getString(stIdx)
            },
            android.R.attr.text to { sts: TypedArray, stIdx: Int ->
                innerText = sts.getString(stIdx)?.trim()
            }
        )

        UtilWithoutContext.setupCustomViewAttrs(context, attrs, attributes)

        // Applies the initial collapsed state only when text came from XML.
        if (innerText != null) {
            mTextView.text = innerText
            updateCollapsableText()
        }

        mTagView.setOnClickListener { onTagClick() }
        // проверяем на добавление трех точек лишь, когда view сайз расчитан
        if (!isLaidOut || isLayoutRequested) {
            // At construction the view usually has no size yet, so the fit check waits for the
            // first layout pass.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // after layout remove listener so the check runs only once
                    v?.removeOnLayoutChangeListener(this)
                    checkIfTextFits()
                }
            })
        } else {
            checkIfTextFits()
        }
    }

    private fun checkIfTextFits() {
        if (!needCheckIfFits) return
        // чтобы не сбросить флаг,если вью так и не инициализируется
        if (this.measuredWidth == 0 || this.measuredHeight == 0) return
        // Cleared only after the size check above, so a call made before measurement leaves the
        // next call free to run.
        needCheckIfFits = false

        // тег показываем только если текст не помещается
        mTagView.visibility = if (isEllipsized()) View.VISIBLE else View.GONE
    }

    /**
     * Estimates the line count as the full text's pixel width divided by the text view's width,
     * rounded up. For example, 450 px of text in a 200 px view gives 2.25, so 3 lines. Explicit
     * line breaks and word-wrap gaps are not counted.
     */
    private fun getTotalLines(): Int {
        if (this.innerText == null) return 0
        val displayTextWidth = mTextView.measuredWidth
        val textView = mTextView
        val allText = this.innerText.toString()
        val textViewPaint = textView.paint
        val textWidth = textViewPaint.measureText(allText)
        val linesf = (textWidth / displayTextWidth).toDouble()
        return Math.ceil(linesf).toInt()
    }

    private fun isEllipsized(): Boolean {
        if(this.innerText == null) return false

        val textLines = getTotalLines()

        // With maxLines 2, the 3-line example above counts as cut off, so the tag is shown.
        return  textLines > this.maxLines
    }

    /**
     * Toggles first, so the listener receives the state after the click.
     */
    private fun onTagClick() {
        changeCollapsableText()
        this.listener?.onCollapsedClickChanged(this.isCollapsed)
    }

    fun setTagExpand(text: String?) {
        this.expandTag = text
    }

    fun setTagCollapse(text: String?) {
        this.collapseTag = text
    }

    fun setText(text: String?, isCollapsed: Boolean) {

        this.innerText = text?.trim()
        this.isCollapsed = isCollapsed

        val textView = mTextView
        textView.text = this.innerText
        // сбрасываем флаг, чтобы заново проверить, помещается ли текст
        this.needCheckIfFits = true
        // Applies the new collapsed state, then rechecks the fit; the check returns early if the
        // view is not measured yet.
        updateCollapsableText()
        checkIfTextFits()
    }

    fun setOnCollapsedClickListener(listener: CollapseClickListener) {
        this.listener = listener
    }

    private fun changeCollapsableText() {
        this.isCollapsed = !this.isCollapsed
        updateCollapsableText()
    }

    private fun updateCollapsableText() {

        // Skipped in the layout editor preview, where the line limit, labels and icon stay as
        // inflated.
        if(isInEditMode)return

        if (this.isCollapsed) {
            mTextView.maxLines = this.maxLines
            mTagLabelView.text = this.expandTag
            mTagIconView.setImageResource(R.drawable.ic_chevron_down)
        } else {
            mTextView.maxLines = Integer.MAX_VALUE
            mTagLabelView.text = this.collapseTag
            mTagIconView.setImageResource(R.drawable.ic_chevron_up)
        }
    }

    fun interface CollapseClickListener {
        fun onCollapsedClickChanged(isCollapsed: Boolean)
    }
}
