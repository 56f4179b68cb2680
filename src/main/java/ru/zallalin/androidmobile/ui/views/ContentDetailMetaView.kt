/*
 * Lays out a title and a description side by side and rewraps the description by hand to fit the
 * width left after the title and divider. The rewrap runs after the first layout and on every
 * setData call. It is skipped until both text views have a measured width.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import ru.zallalin.androidmobile.R

class ContentDetailMetaView : FrameLayout {
    private val mTitleView: TextView by lazy {
        findViewById<TextView>(R.id.title_view)
    }

    private val mTextView: TextView by lazy {
        findViewById<TextView>(R.id.description_view)
    }
    private val mDividerView: View by lazy {
        findViewById(R.id.divider_view)
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        inflate(context, R.layout.rv_item_content_detail_meta, this)
        // When the view has no size yet, the first update is deferred to the first layout pass,
        // and the listener is then removed.
        if (!isLaidOut || isLayoutRequested) {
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
                    // after layout remove listener so the update runs only once
                    v?.removeOnLayoutChangeListener(this)
                    this@ContentDetailMetaView.updateLayout()
                }
            })
        } else {
            updateLayout()
        }
    }

    fun setData(title: String?, description: String?) {
        mTitleView.text = title
        mTextView.text = description
        updateLayout()
    }

    private fun updateLayout() {
        // разметка еще не вычислилась
        if (mTitleView.measuredWidth <= 0 || mTextView.measuredWidth <= 0) return

        val titleSize = mTitleView.measuredWidth
        // The divider width is its minimum width plus its start and end margins. For example, a
        // 360 px view with a 120 px title and a 1 px divider with 8 px margins leaves 360 - 120 -
        // 17 = 223 px for the description.
        val dividerSize = when (val mp = mDividerView.layoutParams) {
            is MarginLayoutParams -> mDividerView.minimumWidth + mp.marginStart + mp.marginEnd
            else -> mDividerView.minimumWidth
        }
        val allWidth = this.measuredWidth
        val secondColumnWidth = allWidth - titleSize - dividerSize
        reformatText(secondColumnWidth)
    }

    /**
     * Greedy wrap: the text is split on spaces and newlines, so newlines inserted by an earlier
     * pass are dropped and the text is reflowed. A word starts a new line once the line including
     * it would reach desiredWidth. The first line keeps a leading space, because the first
     * candidate is built from an empty string.
     */
    private fun reformatText(desiredWidth: Int) {
        val allText = mTextView.text
        var newText = ""
        var currentText = ""
        for (s in allText.split(" ", "\n")) {
            val candidateString = "$currentText $s"
            if (mTextView.paint.measureText(candidateString) >= desiredWidth) {
                newText += currentText + "\n"
                currentText = s
            } else
                currentText = candidateString
        }
        newText += currentText
        mTextView.setText(newText)
    }
}
