package com.vk.superapp.browser.internal.delegates.presenters

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.data.UrlFragment
import com.vk.superapp.browser.internal.delegates.data.VkUiData
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint

/**
 * The presenter's view of [data]: the app (null for a page), its ids and the url to load.
 */
internal interface VkUiDataProvider {
    val data: VkUiData
    val app: WebApiApplication?
    val appId: Long
    var location: UrlFragment?
    val linkToLoad: String
    val urlToLoad: String?
    val entryPoint: MiniAppEntryPoint
    val shouldAppendVkUiQueries: Boolean
    val dialogId: Long?
    val isVkUi: Boolean
    val httpHeaders: Map<String, String>?
    val isFavorite: Boolean
    val isHtmlGame: Boolean
}
