package ru.zallalin.analytics.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.ILoggerable
import ru.zallalin.analytics.views.loggerable.LoggerableElement

/**
 * AppCompatRadioButton that reports its clicks and focus with the element from its XML attributes
 * and the block of its nearest parent.
 */
open class RadioButtonLoggerable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.radioButtonStyle) :
    AppCompatRadioButton(context, attrs, defStyleAttr), ILoggerable {

    final override var element: LoggerableElement? = LoggerableElement.fromView(this, context, attrs)

    init {
        // Installs the logging wrappers even when no listener is ever set
        setOnClickListener(null)
        setOnFocusChangeListener(null)
    }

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
