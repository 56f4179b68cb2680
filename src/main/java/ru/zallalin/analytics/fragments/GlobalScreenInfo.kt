package ru.zallalin.analytics.fragments

import ru.zallalin.analytics.data.ScreenInfo

/**
 * The screen shown last, as recorded by AnalyticsClient.onScreenView; events without a screen of
 * their own report it.
 */
object GlobalScreenInfo {
    private var lastScreenInfo: ScreenInfo? = null

    fun getLastScreenInfo(): ScreenInfo? = lastScreenInfo

    fun setLastScreenInfo(screenInfo: ScreenInfo?) {
        lastScreenInfo = screenInfo
    }
}
