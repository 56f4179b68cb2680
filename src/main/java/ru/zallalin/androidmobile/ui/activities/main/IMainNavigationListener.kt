/*
 * Callbacks for switching main sections; the settings, my and channels callbacks also take a
 * deeplink, while home and search take none.
 */
package ru.zallalin.androidmobile.ui.activities.main

import ru.zallalin.androidmobile.deeplink.DeeplinkManager

interface IMainNavigationListener {
    fun showHome()
    fun showSettings(deeplink: DeeplinkManager.Deeplink)
    fun showSearch()
    fun showMy(deeplink: DeeplinkManager.Deeplink)
    fun showChannels(deeplink: DeeplinkManager.Deeplink)
}
