/*
 * Builds a mini app's loading data from a VkUiData.App. The app fields are read through data on
 * every access, so replacing data changes every value derived from it. Apart from data, the only
 * mutable state is location, which supplies the URL fragment of linkToLoad.
 */
package com.vk.superapp.browser.internal.delegates.presenters

import com.vk.api.sdk.VKHost
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.data.UrlFragment
import com.vk.superapp.browser.internal.delegates.data.VkUiData
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint

internal class VkUiAppDataProvider(override var data: VkUiData.App) : VkUiDataProvider {
    override val app: WebApiApplication; get() = data.app
    override val appId: Long; get() = data.app.id
    override var location: UrlFragment? = null

    // Builds the app link: optional community suffix and optional location fragment
    override val linkToLoad: String
        get() {
            val communityPart = if (app.communityId != 0L) {
                "_${app.communityId}"
            } else {
                ""
            }
            val fragment = location?.value
            // A null, empty or blank fragment adds nothing. Location "x" yields a trailing "#x".
            val fragmentPart = if (!fragment.isNullOrBlank()) "#$fragment" else ""
            return "https://${VKHost.getHost()}/app${app.id}$communityPart$fragmentPart"
        }

    override val entryPoint: MiniAppEntryPoint
        get() = data.entryPoint

    /**
     * App links never get VK UI queries appended, isVkUi is false, and no extra headers are sent.
     */
    override val shouldAppendVkUiQueries: Boolean
        get() = false

    override val dialogId: Long?
        get() = data.dialogId

    override val isVkUi: Boolean
        get() = false

    override val httpHeaders: Map<String, String>?
        get() = null

    override val isFavorite: Boolean
        get() = data.app.isFavorite
    override val isHtmlGame: Boolean
        get() = data.app.isHtmlGame
    override val urlToLoad: String?
        get() = data.urlToLoad
}
