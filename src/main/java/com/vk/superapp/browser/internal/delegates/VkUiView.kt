/*
 * Defines the two-way contract between a mini app browser screen and its presenter. VkUiView
 * exposes UI actions such as dialogs, permission and contact requests, sharing, flashlight,
 * payment and subscription boxes, and banner ads through the nested BannerAd. The nested Presenter
 * holds the app, analytics trackers, state flags and URL data, and reaches the screen through its
 * view property. Several view methods have default bodies that do nothing or return false, so an
 * implementation overrides only what it supports.
 */
package com.vk.superapp.browser.internal.delegates

import android.app.Activity
import android.view.View
import com.vk.navigation.ActivityResulter
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.group.WebGroupShortInfo
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.bridges.browser.VkWebAppOpenCallback
import com.vk.superapp.bridges.dto.WebStoryBoxData
import com.vk.superapp.browser.internal.bridges.js.features.JsShowOrderBoxDelegate
import com.vk.superapp.browser.internal.commands.controller.VkUiCommandsController
import com.vk.superapp.browser.internal.data.UrlFragment
import com.vk.superapp.browser.internal.delegates.data.VkUiCloseData
import com.vk.superapp.browser.internal.ui.shortcats.ShortcutPendingData
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics
import com.vk.superapp.browser.internal.utils.statusbar.StatusNavBarController
import com.vk.superapp.browser.ui.onboarding.OnboardingModalBottomSheet
import com.vk.superapp.browser.ui.router.VkWebAppPermissionCallback
import com.vk.superapp.navigation.VkBridgeAnalytics
import com.vk.superapp.navigation.VkBrowserAnalytics
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.json.JSONObject

/**
 * Contract between the mini app browser screen and its presenter. Implementations own the screen's
 * Android side, and the presenter reaches it only through view.
 */
internal interface VkUiView {
    /**
     * Mutable callback that takes a VkUiCloseData; because it is a var, the holder can swap in
     * another close handler at any time.
     */
    var closer: (VkUiCloseData) -> Unit

    /**
     * Rx subscriptions added here can be cleared or disposed together in one call.
     */
    val disposables: CompositeDisposable

    fun activity(): Activity

    fun registerActivityResulter(activityResulter: ActivityResulter)

    /**
     * Counterpart of registerActivityResulter for the same ActivityResulter instance.
     */
    fun unregisterActivityResulter(activityResulter: ActivityResulter)

    fun release()

    fun showActionMenu(filters: List<String>)

    fun requestPermissions(scopesList: List<String>, groupId: Long?, app: WebApiApplication, callback: VkWebAppPermissionCallback)

    fun showPrivateGroupConfirmDialog(groupInfo: WebGroupShortInfo)

    fun injectSurveyJs(jsScript: String)

    fun addToFavorites()

    fun addToCommunity()

    /**
     * Callers that have no logo can omit it, and it defaults to null.
     */
    fun openQr(url: String, title: String, logo: String? = null)

    /**
     * The default ignores isSilentModeEnabled and returns false, so only overriding
     * implementations can report true.
     */
    fun silentModeMiniappClosed(isSilentModeEnabled: Boolean): Boolean = false

    fun showNoAppInitErrorScreen()

    fun finishApp()

    fun sendPayload(appId: Long, groupId: Long, payload: String)

    fun isMenuInsideWebView(): Boolean

    fun setSwipeToCloseEnabled(enabled: Boolean): Boolean

    /**
     * Returns false for every appId unless an implementation overrides it.
     */
    fun isMasksAppAndIsSupported(appId: Long): Boolean = false

    /**
     * The default body is empty, so a contacts request on a view that does not override it has no
     * effect.
     */
    fun requestContacts(requestTypes: List<String>,
                        identityCard: WebIdentityCardData,
                        app: WebApiApplication
    ) {}

    fun share(url: String)

    fun allowNotifications()

    fun denyNotifications()

    fun requestNotifications()

    fun switchButtonAddToProfile(isAdd: Boolean) {}

    /**
     * Callers that omit source get ShortcutSource.BRIDGE.
     */
    fun addToHomeScreen(source: ShortcutPendingData.ShortcutSource = ShortcutPendingData.ShortcutSource.BRIDGE)

    fun isRecommendationHintWouldBeShown(): Boolean

    fun showAddToHomeScreenDialog()

    /**
     * Both callbacks default to null and both toast flags to true, so a call with only appId and
     * isRecommended shows toasts but notifies no caller.
     */
    fun sendRecommendation(appId: Long,
                           isRecommended: Boolean,
                           successCallback: (() -> Unit)? = null,
                           errorCallback: ((Throwable) -> Unit)? = null,
                           showToast: Boolean = true,
                           showErrorToast: Boolean = true
    )

    fun showRecommendationDialog()

    fun showNotificationsPopup(isGame: Boolean)

    fun getFriends(isMulti: Boolean, isLists: Boolean)

    fun saveFragment(fragment: String)

    /**
     * The default returns false without reading storyBoxData.
     */
    fun tryHandleStoryBox(storyBoxData: WebStoryBoxData): Boolean = false

    fun getFlashlightInfo()

    fun enableFlashlight(isEnable: Boolean, force: Boolean, noPermissionsCallback: () -> Unit)

    fun showOnboardingModalActionSheet(arguments: OnboardingModalBottomSheet.OnboardingModalArguments)

    /**
     * This method and the three subscription boxes below have empty default bodies, so views that
     * don't override them ignore these requests.
     */
    fun showOrderBox(app: WebApiApplication, orderInfo: JsShowOrderBoxDelegate.OrderInfo) {}

    fun showGoodsOrderBox(app: WebApiApplication, orderInfo: JsShowOrderBoxDelegate.OrderInfo) {}

    fun showCreateSubscriptionBox(app: WebApiApplication, item: String) {}

    fun showCancelSubscriptionBox(app: WebApiApplication, subscriptionId: Int) {}

    fun showResumeSubscriptionBox(app: WebApiApplication, subscriptionId: Int) {}

    fun updateAppInfo()

    fun getSourceUrl(): String

    /**
     * Banner ad operations are grouped behind their own interface rather than placed on the view
     * itself.
     */
    val bannerAd: BannerAd

    interface BannerAd {

        fun isCurrentBannerAdShowing(): Boolean

        fun showBannerAdView(bannerAdView: View, bannerParams: BannerAdUiData)

        fun hideBannerAdView()
    }

    /**
     * Most members are mutable vars, so controllers, analytics and state flags can be replaced or
     * toggled while the screen is alive.
     */
    interface Presenter {

        var commandsController: VkUiCommandsController

        var browserAnalytics: VkBrowserAnalytics

        var bridgeAnalytics: VkBridgeAnalytics

        var analytics: VkAppsAnalytics

        var isInDebugMode: Boolean

        var isRedirect: Boolean

        var isInErrorState: Boolean

        var statusNavBarController: StatusNavBarController

        var identityCardData: WebIdentityCardData

        /**
         * Nullable counterpart of requireApp, and callers must handle a missing app.
         */
        fun optionalApp(): WebApiApplication?

        fun requireApp(): WebApiApplication

        fun updateApp(app: WebApiApplication)

        /**
         * Back reference to the screen, which isMasksAppAndIsSupported below calls through.
         */
        val view: VkUiView

        fun updateLocation(location: String)

        val needUpdateCurrentUrl: Boolean

        fun getOpenAppListeners(): List<VkWebAppOpenCallback>

        fun getHeaders(): Map<String, String>

        val urlToLoad: String

        fun getSourceUrl(): String

        val needApplyLoadingBarConfigs: Boolean

        fun getLink(): String

        fun getLocation(): UrlFragment?

        fun processParamsFromJson(jsonObject: JSONObject): String

        fun onAppInitialised()

        fun onAppLoadingStarted()

        val appId: Long

        fun getEntryPoint(): MiniAppEntryPoint

        val canShowNewNavigationInMiniApps: Boolean

        val canShowAppRecommendations: Boolean

        val canCacheInternalApp: Boolean

        fun isApp(): Boolean

        fun isInternal(): Boolean

        fun isHtmlGame(): Boolean

        fun getDialogId(): Long?

        fun isFavorite(): Boolean

        val shouldAppendVkUiQueries: Boolean

        fun canShowContent(): Boolean

        /**
         * Delegates to view with this presenter's appId. With the view's default body, an appId of
         * 42 yields false unless the view overrides its check.
         */
        fun isMasksAppAndIsSupported(): Boolean = view.isMasksAppAndIsSupported(appId)

        fun onPause()

        fun onResume()

    }
}
