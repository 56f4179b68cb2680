/*
 * Builds a non-important debug event on the NOWHERE screen. The action is fixed at construction,
 * so later reassigning info changes nothing.
 */
package com.vk.stat.sak.model.builders

import com.vk.stat.sak.scheme.SchemeStatSak

class DebugStatsEventBuilder(
    var info: SchemeStatSak.TypeDebugStatsItem
) :
    SakEventBuilder(
        important = false
    ) {
    init {
        action(SchemeStatSak.EventScreen.NOWHERE, SchemeStatSak.TypeAction.create(info))
    }
}
