/*
 * Wraps ConstraintLayout so that click listeners set on it pass through a logging element built
 * from the view and its XML attributes. Subclasses share that element through lElement and add
 * impression or search-result events.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * базовый класс для отправки событий кликов для ConstraintLayout
 * если нужно отправлять события показов для ConstraintLayout используйте [ConstraintLayoutScrollable]
 */
open class ConstraintLayoutLoggerable : ConstraintLayout, ILoggerable {

    protected var lElement: LoggerableElement

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        lElement = LoggerableElement.fromView(this, context, attrs)
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // The view holds the listener the element builds from the caller's one, even when the
        // caller passes null.
        super.setOnClickListener(element.getOnClickListener(onClickListener))
    }

    override fun getElement() = this.lElement
}
