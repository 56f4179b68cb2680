/*
 * A MenuCustomView that reports clicks and focus changes through ILoggerable, passing its
 * LoggerableElement and a block. Listeners set from outside are wrapped, so the report runs before
 * the caller's listener does.
 */
package ru.zallalin.androidmobile.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.ILoggerable
import ru.zallalin.analytics.views.loggerable.LoggerableElement

class MenuCustomViewLoggerable : MenuCustomView, ILoggerable {
    override var element: LoggerableElement? = null
    private var block: BlockElement? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Only this constructor reads the element from XML and installs the reporting listeners.
        element = LoggerableElement.fromView(this,context,attrs)
        // Passing null still installs the wrappers, so events are reported even when no caller
        // listener is set.
        setOnClickListener(null)
        setOnFocusChangeListener(null)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener { it ->
            onClick(element = element, block = block ?: getParentWithBlock(this))
            l?.onClick(it)
       }
    }

    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
        super.setOnFocusChangeListener { it,focused ->
            onFocus(focused,element = element, block = getParentWithBlock(this))
            l?.onFocusChange(it, focused)
        }
    }

    fun setBlock(blockElement: BlockElement) {
        block = blockElement
    }
}
