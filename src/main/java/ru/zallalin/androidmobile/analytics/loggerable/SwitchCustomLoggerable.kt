/*
 * Switch that reports each checked-state change as a click, with the new state as the action
 * result, after the caller's listener has run. Logging happens only through
 * setOnCheckedChangeListener, so a switch with no listener set logs nothing.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import ru.zallalin.androidmobile.analytics.analytics

class SwitchCustomLoggerable : SwitchCompat, ILoggerable {

    private var lElement: LoggerableElement? = null

    constructor(context: Context) : super(context)
    /**
     * Only this constructor reads layout attributes; the other two leave lElement null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        lElement = LoggerableElement.fromView(this, context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener { buttonView, isChecked ->
            listener?.onCheckedChanged(buttonView, isChecked)
            sendToLogger(isChecked)
        }
    }

    private fun sendToLogger(checked: Boolean) {
        // For example, switching on sets the action result to "true", and the default arguments
        // clear attribute and attributeStr.
        val checkedString = if (checked) "true" else "false"
        lElement?.setAction(checkedString)
        analytics.sendClick(lElement, getParentWithBlock(this))
    }

    override fun getElement(): LoggerableElement? {
        return lElement
    }
}
