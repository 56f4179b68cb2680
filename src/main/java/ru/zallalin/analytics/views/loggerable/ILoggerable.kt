package ru.zallalin.analytics.views.loggerable

import ru.zallalin.analytics.analytics
import ru.zallalin.analytics.views.blockable.BlockElement

interface ILoggerable {

    var element: LoggerableElement?

    fun onClick(element: LoggerableElement?, block: BlockElement?) {
        analytics.onClick(element = element, block = block)
    }

    fun onFocus(hasFocus: Boolean, element: LoggerableElement?, block: BlockElement?) {
        if (hasFocus)
            analytics.onFocus(element, block)
    }
}
