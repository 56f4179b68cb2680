package com.vk.stat.sak.model.builders

import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * Marked important; the step of the registration funnel is recorded against the screen it left.
 */
class RegistrationEventBuilder(
    val screen: SchemeStatSak.EventScreen,
    val item: SchemeStatSak.TypeRegistrationItem
) : SakEventBuilder(
    important = true
) {
    init {
        action(screen, SchemeStatSak.TypeAction.create(item))
    }
}
