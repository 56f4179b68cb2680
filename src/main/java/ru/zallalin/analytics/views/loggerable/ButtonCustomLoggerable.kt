package ru.zallalin.analytics.views.loggerable

import android.content.Context
import android.util.AttributeSet
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.android.buttoncustom.ButtonCustom

@Suppress("LeakingThis")
open class ButtonCustomLoggerable @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : ButtonCustom(context, attrs, defStyleAttr), ILoggerable {

    final override var element: LoggerableElement?

    init {
        element = LoggerableElement.fromView(this, context, attrs)
        setOnClickListener(null)
        setOnFocusChangeListener(null)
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
