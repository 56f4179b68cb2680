/*
 * Radio button that logs every click through a LoggerableElement built from its layout attributes.
 * Any listener a caller sets is wrapped so that logging runs before it.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatRadioButton

class RadioButtonLoggerable @JvmOverloads constructor
(context: Context, attrs: AttributeSet? = null)
    : AppCompatRadioButton(context, attrs, 0), ILoggerable {

    var lElement: LoggerableElement? = null

    override fun getElement(): LoggerableElement? {
        return lElement
    }

    init {
        lElement = LoggerableElement.fromView(this, context, attrs)
        // Installs the logging wrapper even if no caller ever sets a listener.
        setOnClickListener(null)
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(lElement?.getOnClickListener(l))
    }
}
