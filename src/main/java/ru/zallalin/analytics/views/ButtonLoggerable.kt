/*
 * Wraps an AppCompatButton so that clicks and focus changes are logged through ILoggerable before
 * any listener that the caller sets.
 */
package ru.zallalin.analytics.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatButton

import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.ILoggerable
import ru.zallalin.analytics.views.loggerable.LoggerableElement

open class ButtonLoggerable : AppCompatButton, ILoggerable {
    constructor(context: Context) : super(context)
    /**
     * Only this constructor reads element from XML and installs both wrappers straight away by
     * passing null, so logging works with no listener; the other constructors leave element null.
     * The element initializer runs before this body, so the assignment is kept.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        element = LoggerableElement.fromView(this, context, attrs)
        setOnClickListener(null)
        setOnFocusChangeListener(null)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override var element: LoggerableElement? = null

    /**
     * Each new listener replaces the previous wrapper, so logging happens once per click.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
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
