package ru.zallalin.analytics.views.loggerable

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import ru.zallalin.analytics.views.blockable.getParentWithBlock

@Suppress("LeakingThis")
class LinearLayoutLoggerable : LinearLayoutCompat, ILoggerable {

    override var element: LoggerableElement?

    constructor(context: Context) : super(context) {
        element = null
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        element = LoggerableElement.fromView(this, context, attrs)
        setOnClickListener(null)
        setOnFocusChangeListener(null)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        element = null
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener { v ->
            onClick(element, getParentWithBlock(this))
            l?.onClick(v)
        }
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        super.setOnFocusChangeListener { v, hasFocus ->
            onFocus(hasFocus, element, getParentWithBlock(this))
            l?.onFocusChange(v, hasFocus)
        }
    }
}
