/*
 * Wraps CardView so that click listeners set on it pass through a logging element, which the
 * constructor builds from the view and its XML attributes. Subclasses reach that element through
 * lElement.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

/**
 * базовый класс для отправки событий кликов для CardView
 * если нужно отправлять события показов для CardView используйте [CardViewScrollable]
 */
open class CardViewLoggerable : CardView, ILoggerable {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        lElement = LoggerableElement.fromView(this, context, attrs)
    }

    protected var lElement: LoggerableElement

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // The view keeps only the listener the element builds from the caller's one, and that
        // happens even when the caller passes null.
        super.setOnClickListener(element.getOnClickListener(onClickListener))
    }

    override fun getElement() = this.lElement
}
