package ru.zallalin.analytics.views

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.ILoggerable
import ru.zallalin.analytics.views.loggerable.LoggerableElement

/**
 * Checkbox that reports each change of its state as a click whose result is "true" or "false".
 */
open class CheckboxLoggerable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle) :
    AppCompatCheckBox(context, attrs, defStyleAttr), ILoggerable {

    final override var element: LoggerableElement? = LoggerableElement.fromView(this, context, attrs)

    init {
        // Installs the logging wrapper even when no listener is ever set
        setOnCheckedChangeListener(null)
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onCheckedChanged(buttonView, isChecked)
            element?.setAction(isChecked.toString())
            onClick(element, getParentWithBlock())
        }
    }
}
