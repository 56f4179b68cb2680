/*
 * Logs every checked-state change of a checkbox as a click whose action is the new state. The
 * constructors install a wrapping listener at once. Each listener a caller sets later is wrapped
 * the same way, so logging happens even when no caller listener is set.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

import ru.zallalin.androidmobile.analytics.analytics

/**
 * класс для отправки событий кликов для чекбоксов
 */
class CheckboxLoggerable : AppCompatCheckBox, ILoggerable {

    private lateinit var lElement: LoggerableElement

    constructor(context: Context) : super(context) {
        this.lElement = LoggerableElement.fromView(this, context, null)
        this.setOnCheckedChangeListener(null)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.lElement = LoggerableElement.fromView(this, context, attrs)
        this.setOnCheckedChangeListener(null)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.lElement = LoggerableElement.fromView(this, context, attrs)
        this.setOnCheckedChangeListener(null)
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            listener?.onCheckedChanged(buttonView, isChecked)
            // Runs after the caller's listener. CompoundButton also calls this listener on
            // programmatic setChecked changes, so those changes are logged too.
            sendToLogger(isChecked)
        })
    }

    private fun sendToLogger(checked: Boolean) {
        // The action stays on the shared element until the next change overwrites it.
        lElement.setAction(if (checked) "true" else "false")
        analytics.sendClick(lElement, parentWithBlock)
    }

    override fun getElement() = lElement
}
