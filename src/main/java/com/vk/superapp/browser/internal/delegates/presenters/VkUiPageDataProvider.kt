/*
 * Builds the loading data for a plain web page from VkUiData.Page. The URL, the VK UI flags and
 * the headers come from data. Every app-related value is fixed at null, false or UNKNOWN.
 */
package com.vk.superapp.browser.internal.delegates.presenters

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.data.UrlFragment
import com.vk.superapp.browser.internal.delegates.data.VkUiData
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint

internal class VkUiPageDataProvider(data: VkUiData.Page) : VkUiDataProvider {
    override val data = data
    override val appId: Long
        get() = data.appId
    override val urlToLoad: String?
        get() = data.urlToLoad
    override val isVkUi: Boolean
        get() = data.isVkUi
    override val shouldAppendVkUiQueries: Boolean
        get() = data.shouldAppendVkUiQueries
    /**
     * When the page has no URL, this gives an empty string, while urlToLoad still returns null.
     */
    override val linkToLoad: String
        get() = data.urlToLoad.orEmpty()
    /**
     * Location is stored here but is not used in building linkToLoad.
     */
    override var location: UrlFragment? = null
    override val app: WebApiApplication?
        get() = null
    override val dialogId: Long?
        get() = null
    override val entryPoint: MiniAppEntryPoint = MiniAppEntryPoint.UNKNOWN
    override val isFavorite: Boolean
        get() = false
    override val isHtmlGame: Boolean
        get() = false
    override val httpHeaders: Map<String, String>?
        get() = data.headers
}
