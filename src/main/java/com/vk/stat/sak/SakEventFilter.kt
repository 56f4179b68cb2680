package com.vk.stat.sak

import com.vk.stat.model.StatEvent
import com.vk.stat.sak.model.SakStatEvent
import com.vk.stat.utils.EventFilter

/**
 * Lets through the SAK product events only, anonymous or not; logs none of them.
 */
class SakEventFilter : EventFilter {
    override fun isAvailable(event: StatEvent, anonymousEvent: Boolean): Boolean = event is SakStatEvent

    override fun canLogEvents(): Boolean = false

    override fun disallowProductEventsSend(): Boolean = false

    override fun clear() = Unit
}
