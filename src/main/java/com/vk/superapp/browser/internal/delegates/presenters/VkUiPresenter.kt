package com.vk.superapp.browser.internal.delegates.presenters

import android.net.Uri
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.bridges.browser.VkWebAppOpenCallback
import com.vk.superapp.bridges.superappAnalytics
import com.vk.superapp.browser.internal.commands.controller.VkUiCommandsController
import com.vk.superapp.browser.internal.data.UrlFragment
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.internal.delegates.data.VkUiData
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics
import com.vk.superapp.browser.internal.utils.statusbar.StatusNavBarController
import com.vk.superapp.navigation.VkBridgeAnalytics
import com.vk.superapp.navigation.VkBrowserAnalytics
import org.json.JSONObject

/**
 * The browser's presenter: the app or page of [dataProvider] and its state; the screen is [view].
 * The screen gives it the page's commands ([commandsController]) once its bridge exists.
 */
internal open class VkUiPresenter(
    view: VkUiView,
    private val dataProvider: VkUiDataProvider
) : VkUiView.Presenter {

    override lateinit var commandsController: VkUiCommandsController

    override lateinit var browserAnalytics: VkBrowserAnalytics

    override lateinit var bridgeAnalytics: VkBridgeAnalytics

    /**
     * The page's bridge calls, tracked as the app's events.
     */
    override var analytics: VkAppsAnalytics = object : VkAppsAnalytics {
        override fun addConnectEvent(event: String) {
            superappAnalytics.trackEvent(event, mapOf("app_id" to appId.toString()))
        }

        override fun addSettingsBoxEvent(name: String, action: String) {
            superappAnalytics.trackEvent(name, mapOf("app_id" to appId.toString(), "action" to action))
        }
    }

    override var isInDebugMode: Boolean = false

    override var isRedirect: Boolean = false

    override var isInErrorState: Boolean = false

    override lateinit var statusNavBarController: StatusNavBarController

    override lateinit var identityCardData: WebIdentityCardData

    private val openAppListeners = mutableListOf<VkWebAppOpenCallback>()

    override val view: VkUiView = view

    override fun optionalApp(): WebApiApplication? = dataProvider.app

    override fun requireApp(): WebApiApplication = requireNotNull(dataProvider.app) { "No app in $dataProvider" }

    override fun updateApp(app: WebApiApplication) {
        (dataProvider as? VkUiAppDataProvider)?.let { it.data = it.data.copy(app = app) }
    }

    override fun updateLocation(location: String) {
        dataProvider.location = UrlFragment(location)
    }

    override val needUpdateCurrentUrl: Boolean
        get() = dataProvider.location != null

    override fun getOpenAppListeners(): List<VkWebAppOpenCallback> = openAppListeners

    override fun getHeaders(): Map<String, String> = dataProvider.httpHeaders.orEmpty()

    override val urlToLoad: String
        get() = dataProvider.urlToLoad ?: dataProvider.linkToLoad

    override fun getSourceUrl(): String = view.getSourceUrl()

    override val needApplyLoadingBarConfigs: Boolean
        get() = isApp()

    override fun getLink(): String = dataProvider.linkToLoad

    override fun getLocation(): UrlFragment? = dataProvider.location

    /**
     * The object's keys and values as a url query ("a=1&b=2").
     */
    override fun processParamsFromJson(jsonObject: JSONObject): String =
        jsonObject.keys().asSequence().joinToString("&") { "$it=${Uri.encode(jsonObject.optString(it))}" }

    override fun onAppInitialised() {
        isInErrorState = false
    }

    override fun onAppLoadingStarted() {
        isInErrorState = false
    }

    override val appId: Long
        get() = dataProvider.appId

    override fun getEntryPoint(): MiniAppEntryPoint = dataProvider.entryPoint

    override val canShowNewNavigationInMiniApps: Boolean
        get() = false

    override val canShowAppRecommendations: Boolean
        get() = isApp()

    override val canCacheInternalApp: Boolean
        get() = isInternal()

    override fun isApp(): Boolean = dataProvider.app != null

    override fun isInternal(): Boolean = dataProvider.data is VkUiData.Page

    override fun isHtmlGame(): Boolean = dataProvider.isHtmlGame

    override fun getDialogId(): Long? = dataProvider.dialogId

    override fun isFavorite(): Boolean = dataProvider.isFavorite

    override val shouldAppendVkUiQueries: Boolean
        get() = dataProvider.shouldAppendVkUiQueries

    override fun canShowContent(): Boolean = !isInErrorState

    override fun onPause() {}

    override fun onResume() {}
}
