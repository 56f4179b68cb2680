/*
 * Reports focus changes of a text field to analytics: gaining focus logs an input start, and
 * losing it logs an input finish with the current text.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import ru.zallalin.androidmobile.analytics.analytics

open class EditTextLoggerable : AppCompatEditText {

    private val lElement: LoggerableElement

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        lElement = LoggerableElement.fromView(this, context, attrs)
        // This installs the logging wrapper even when no caller ever sets a focus listener.
        onFocusChangeListener = null
    }

    /**
     * This is final so subclasses cannot replace the wrapper; the given listener runs after
     * logging, and a finish is always reported as valid.
     */
    final override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        super.setOnFocusChangeListener { view, hasFocus ->
            val parent = LoggerableUtils.getParentWithBlock(this@EditTextLoggerable)
            if (hasFocus) {
                analytics.sendInputStart("manual", lElement, parent)
            } else {
                val inputText = text.toString()
                analytics.sendInputFinish(inputText, true, lElement, parent)
            }
            listener?.onFocusChange(view, hasFocus)
        }
    }
}
