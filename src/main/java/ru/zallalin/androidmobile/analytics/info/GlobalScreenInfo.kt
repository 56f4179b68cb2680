/*
 * Process-wide mutable slot that every new ScreenInfo takes as its initial referer.
 */
package ru.zallalin.androidmobile.analytics.info

object GlobalScreenInfo {
    var lastScreenInfo: ScreenInfo? = null
}
