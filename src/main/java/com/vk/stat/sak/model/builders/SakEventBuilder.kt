/*
 * Base builder for SakStatEvent. A caller or subclass stores a screen and action through action(),
 * then build() combines them with the inherited saveState.
 */
package com.vk.stat.sak.model.builders

import com.vk.stat.builder.BaseEventBuilder
import com.vk.stat.sak.model.SakStatEvent
import com.vk.stat.sak.scheme.SchemeStatSak

open class SakEventBuilder(
    important: Boolean = false
) : BaseEventBuilder<SakStatEvent>(important) {
    
    private var eventScreen: SchemeStatSak.EventScreen? = null
    private var eventAction: SchemeStatSak.TypeAction? = null
    
    /**
     * Overwrites any earlier screen and action pair and returns this so calls can be chained.
     */
    open fun action(screen: SchemeStatSak.EventScreen, action: SchemeStatSak.TypeAction): SakEventBuilder {
        eventScreen = screen
        eventAction = action
        return this
    }

    /**
     * Returns null as soon as nonNullField yields null for either field, so an event is produced
     * only when both checks pass.
     */
    override fun build(): SakStatEvent? {
        val builtScreen = eventScreen.nonNullField() ?: return null
        val builtAction = eventAction.nonNullField() ?: return null
        return SakStatEvent(builtScreen, builtAction, saveState)
    }
}
