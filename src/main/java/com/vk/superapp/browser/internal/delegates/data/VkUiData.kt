package com.vk.superapp.browser.internal.delegates.data

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint

/**
 * What the browser shows: a mini app, or a page of the kit (VK Pay, sign-in pages) known by its
 * url alone.
 */
sealed class VkUiData {

    data class App(
        val app: WebApiApplication,
        val entryPoint: MiniAppEntryPoint,
        val dialogId: Long?,
        val urlToLoad: String?
    ) : VkUiData()

    data class Page(
        val appId: Long,
        val urlToLoad: String?,
        val isVkUi: Boolean,
        val shouldAppendVkUiQueries: Boolean,
        val headers: Map<String, String>?
    ) : VkUiData()
}
