/*
 * Builds an important event that wraps the error-shown item in an action on the given screen. The
 * action is set during construction, so build needs no further calls.
 */
package com.vk.stat.sak.model.builders

import com.vk.stat.sak.scheme.SchemeStatSak

class CommonApiErrorEventBuilder(
    val screen: SchemeStatSak.EventScreen,
    val item: SchemeStatSak.TypeErrorShownItem
) :
    SakEventBuilder(
        important = true
    ) {
    init {
        action(screen, SchemeStatSak.TypeAction.create(item))
    }
}
