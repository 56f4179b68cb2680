package ru.zallalin.analytics.views.loggerable

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ru.zallalin.analytics.views.blockable.BlockElement
import ru.zallalin.analytics.views.blockable.getParentWithBlock

@Suppress("LeakingThis")
class ConstraintLayoutLoggerable : ConstraintLayout, ILoggerable {

    override var element: LoggerableElement?

    private var block: BlockElement? = null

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
            onClick(element, block ?: getParentWithBlock(this))
            l?.onClick(v)
        }
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        super.setOnFocusChangeListener { v, hasFocus ->
            onFocus(hasFocus, element, getParentWithBlock(this))
            l?.onFocusChange(v, hasFocus)
        }
    }

    @Suppress("unused")
    fun setBlock(blockElement: BlockElement) {
        block = blockElement
    }
}
