package com.vk.superapp.browser.ui.menu

import android.content.Context

/**
 * The browser's menu of a mini app's actions, as the browser opens it and tells it the app's state.
 */
interface VkBrowserMenu {
    var isNotificationsAllowed: Boolean

    /**
     * Names of the items the page turned off (VKWebAppShowActionMenu's filter).
     */
    var filters: List<String>?

    var isFavorite: Boolean

    var isAddedToProfile: Boolean

    var isBadgesAllowed: Boolean?

    var isRecommended: Boolean?

    fun show(context: Context, tag: String, themeId: Int?)

    fun dismiss()
}
