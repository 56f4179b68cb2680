/*
 * Builds an important navigation event on the given source screen, with its action created once in
 * init.
 */
package com.vk.stat.sak.model.builders

import com.vk.stat.sak.scheme.SchemeStatSak

class SakNavigationDashboardEventBuilder(
    var screenSource: SchemeStatSak.EventScreen,
    var info: SchemeStatSak.TypeVkConnectNavigationItem
) : SakEventBuilder(
    important = true
) {
    init {
        action(screenSource, SchemeStatSak.TypeAction.create(info))
    }
}
