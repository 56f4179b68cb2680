package ru.zallalin.androidmobile.ui.activities.main

import ru.zallalin.androidmobile.deeplink.DeeplinkManager

interface IMainNavigationListener {
    fun showHome()
    /**
     * Passing a deeplink is optional; null means the section opens in its default state.
     */
    fun showSettings(deeplink: DeeplinkManager.Deeplink? = null)
    fun showSearch()
    fun showMy(deeplink: DeeplinkManager.Deeplink? = null)
    fun showChannels(deeplink: DeeplinkManager.Deeplink? = null)
}
