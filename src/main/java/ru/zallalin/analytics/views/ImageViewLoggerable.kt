package ru.zallalin.analytics.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import ru.zallalin.analytics.views.blockable.getParentWithBlock
import ru.zallalin.analytics.views.loggerable.ILoggerable
import ru.zallalin.analytics.views.loggerable.LoggerableElement

/**
 * AppCompatImageView that reports its clicks and focus with the element from its XML attributes
 * and the block of its nearest parent, once a listener is set (it stays unclickable until then).
 */
open class ImageViewLoggerable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr), ILoggerable {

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
