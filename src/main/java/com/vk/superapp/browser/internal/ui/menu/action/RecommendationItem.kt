/*
 * Holds the two states of a recommendation entry: a loading placeholder, or a loaded web app with
 * its title and icon URL.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication

sealed class RecommendationItem {

    object Loading : RecommendationItem()

    data class Recommendation(val webApp: WebApiApplication) : RecommendationItem() {

        /**
         * The 56 dp icon URL is resolved once per instance, on first access, and is not part of
         * the data-class equality.
         */
        private val iconUrlCache: String by lazy {
            webApp.icon.getImageByWidth(Screen.dp(56)).url
        }

        val iconUrl get() = iconUrlCache

        val title get() = webApp.title
    }
}
