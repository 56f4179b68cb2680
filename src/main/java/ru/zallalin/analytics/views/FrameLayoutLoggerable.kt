package ru.zallalin.analytics.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.ILoggerable
import ru.zallalin.analytics.views.loggerable.LoggerableElement

/**
 * FrameLayout that reports its clicks and focus with the element from its XML attributes and the
 * block of its nearest parent, once a listener is set (it stays unclickable until then).
 */
open class FrameLayoutLoggerable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), ILoggerable {

    final override var element: LoggerableElement? = LoggerableElement.fromView(this, context, attrs)

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener { v ->
            onClick(element, getParentWithBlock())
            l?.onClick(v)
        }
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        super.setOnFocusChangeListener { v, hasFocus ->
            onFocus(hasFocus, element, getParentWithBlock())
            l?.onFocusChange(v, hasFocus)
        }
    }
}
