/*
 * Forwards each EventFilter call to a filter picked lazily on first use: SakEventFilter when
 * SuperappBrowserCore reports public mode, otherwise VkEventFilter.
 */
package com.vk.auth.internal

import com.vk.stat.model.StatEvent
import com.vk.stat.sak.SakEventFilter
import com.vk.stat.utils.EventFilter
import com.vk.stat.utils.VkEventFilter
import com.vk.superapp.SuperappBrowserCore

class DefaultEventFilter : EventFilter {

    /**
     * Each instance keeps its own lazy value, so isPublic is checked once, at that instance's
     * first method call, not at construction.
     */
    private val eventFilterLazy = lazy(EventFilterFactoryImpl)

    override fun canLogEvents(): Boolean = eventFilterLazy.value.canLogEvents()

    override fun clear() = eventFilterLazy.value.clear()

    override fun disallowProductEventsSend(): Boolean = eventFilterLazy.value.disallowProductEventsSend()

    override fun isAvailable(event: StatEvent, anonymousEvent: Boolean): Boolean = eventFilterLazy.value.isAvailable(event, anonymousEvent)

    private object EventFilterFactoryImpl : Function0<EventFilter> {
        override fun invoke(): EventFilter = if (SuperappBrowserCore.isPublic()) {
            SakEventFilter()
        } else {
            VkEventFilter()
        }
    }
}
