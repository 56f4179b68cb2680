/*
 * Logs expand and collapse taps on a localized collapsible description. The constructor registers
 * a collapse listener that, on each toggle, sends a click inside the view's parent block. The
 * click carries a freshly built element typed COLLAPSE or EXPAND, with attribute NEXT and the
 * matching tag. lElement, built from the XML attributes, is what getElement returns, and these
 * clicks do not use it.
 */
package ru.zallalin.androidmobile.analytics.loggerable

import android.content.Context
import android.util.AttributeSet

import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.localization.view.CollapsableDescriptionLocalized
import ru.zallalin.androidmobile.ui.views.CollapsableDescriptionView

/**
 * класс для отправки событий кликов для раскрываемого/сворачиваемого описания
 */
open class CollapsableDescriptionLoggerable : CollapsableDescriptionLocalized, ILoggerable {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        lElement = LoggerableElement.fromView(this, context, attrs)
        setOnCollapsedClickListener(object : CollapsableDescriptionView.CollapseClickListener {

            override fun onCollapsedClickChanged(isCollapsed: Boolean) {
                // When isCollapsed is true, the click reports COLLAPSE with collapseTag; when it
                // is false, it reports EXPAND with expandTag.
                if (isCollapsed) {
                    analytics.sendClick(
                        LoggerableElement(
                            this@CollapsableDescriptionLoggerable,
                            ElementType.COLLAPSE,
                            ElementAttribute.NEXT,
                            null,
                            collapseTag
                        ),
                        this@CollapsableDescriptionLoggerable.parentWithBlock
                    )
                } else {
                    analytics.sendClick(
                        LoggerableElement(
                            this@CollapsableDescriptionLoggerable,
                            ElementType.EXPAND,
                            ElementAttribute.NEXT,
                            null,
                            expandTag
                        ),
                        this@CollapsableDescriptionLoggerable.parentWithBlock
                    )
                }
            }
        })
    }

    /**
     * Assigned only in the three-argument constructor, which the other two delegate to, so every
     * instance has it set once construction finishes.
     */
    protected var lElement: LoggerableElement

    override fun getElement() = this.lElement
}
