package com.vk.superapp.browser.ui.menu

import com.vk.superapp.api.dto.app.WebApiApplication

/**
 * What the browser does for each item of its action menu ([VkBrowserMenu]).
 */
interface OnVkBrowserMenuCallback {
    fun onMenuAbout(aboutLink: String)

    fun onMenuAddToFavorite()

    fun onMenuRemoveFromFavorite()

    fun onMenuAllServices()

    fun onMenuGames()

    fun onMenuAddToHomeScreen()

    fun showConfirmRecommendationDialog()

    fun recommendApp(appId: Long, isRecommended: Boolean)

    fun onMenuShare(link: String)

    fun onMenuCopy(link: String)

    fun onMenuAllowNotifications()

    fun onMenuDenyNotifications()

    fun onMenuAllowBadges()

    fun onMenuDisallowBadges()

    fun onMenuReport()

    fun onMenuClearCache()

    fun onMenuUninstall()

    fun onShowDebugConsole()

    fun onHideDebugConsole()

    fun addToProfile()

    fun removeFromProfile()

    fun onMenuAppOpen(app: WebApiApplication)
}
