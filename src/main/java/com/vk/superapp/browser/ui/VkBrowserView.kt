package com.vk.superapp.browser.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.vk.api.sdk.VKHost
import com.vk.navigation.ActivityResulter
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.group.WebGroupShortInfo
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappLinksBridge
import com.vk.superapp.bridges.superappUiRouter
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.browser.VkBrowser
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.internal.delegates.data.VkUiCloseData
import com.vk.superapp.browser.internal.ui.menu.action.VkBrowserActionMenu
import com.vk.superapp.browser.internal.ui.shortcats.ShortcutPendingData
import com.vk.superapp.browser.ui.menu.OnVkBrowserMenuCallback
import com.vk.superapp.browser.ui.menu.VkBrowserMenu
import com.vk.superapp.browser.ui.onboarding.OnboardingModalBottomSheet
import com.vk.superapp.browser.ui.router.VkWebAppPermissionCallback
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.WebLogger
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.json.JSONArray
import org.json.JSONObject

/**
 * The browser's screen as its presenter sees it ([VkUiView], done by [VkBrowserUi]) and the jobs the
 * browser's dialogs call back: the fragment's web view and the page's bridge ([browser]).
 */
class VkBrowserView private constructor(internal val ui: VkBrowserUi) : VkUiView by ui {

    internal constructor() : this(VkBrowserUi())

    init {
        ui.face = this
    }

    internal var presenter: VkUiView.Presenter
        get() = ui.presenter
        set(value) {
            ui.presenter = value
        }

    /**
     * The page's bridge, while the fragment has a view.
     */
    val browser: VkBrowser get() = ui.browser

    val context: Context get() = ui.context

    var isFullscreenVideo: Boolean = false

    fun confirmOrder(autoBuyStatus: AutoBuyStatus, appId: Long, orderId: Int, confirmHash: String) {
        superappApi.app.sendAppConfirmOrder(appId, orderId, confirmHash, autoBuyStatus)
            .subscribe({ browser.sendSuccessEvent(JsApiMethodType.SHOW_ORDER_BOX, JSONObject().put("status", "success")) },
                { browser.sendEventFailed(JsApiMethodType.SHOW_ORDER_BOX, VkAppsErrors.createForApi(it)) })
            .also { disposables.add(it) }
    }

    /**
     * The goods order opens on its page ([goodsOrderData] is its url).
     */
    fun showGoodsOrderWebView(application: WebApiApplication, goodsOrderData: String) {
        superappLinksBridge.openUri(context, Uri.parse(goodsOrderData))
    }

    fun sendInviteFriend(userId: UserId, message: String) {
        superappApi.app.sendAppRequest(presenter.appId, userId, message, "")
            .subscribe({ browser.sendSuccessEvent(JsApiMethodType.SHOW_INVITE_BOX, JSONObject().put("success", it)) },
                { browser.sendEventFailed(JsApiMethodType.SHOW_INVITE_BOX, VkAppsErrors.createForApi(it)) })
            .also { disposables.add(it) }
    }

    /**
     * Loads the page again ([fromCache]: as it is; otherwise from the network).
     */
    fun loadUrl(fromCache: Boolean) {
        ui.webView?.settings?.cacheMode = if (fromCache) WebSettings.LOAD_CACHE_ELSE_NETWORK else WebSettings.LOAD_NO_CACHE
        ui.webView?.loadUrl(presenter.urlToLoad)
    }

    interface OnFullScreenVideoCallback {
        fun onVideoHidden()
        fun onVideoOpened()
    }

    /**
     * What the screen does with the results of screens a page's call opened
     * ([VkUiActivityResultDelegate]).
     */
    interface OnWebCallback {
        fun onWebFriendSelectResult(data: Intent)

        fun onWebLoadingError(error: Throwable)

        fun onWebPostResult(resultCode: Int, data: Intent?)

        fun onWebIdentityContext(data: Intent?)
    }

    /**
     * The friends picked go to the page as its friends call's answer; a loading error is logged.
     * No screen of the kit answers with a post or an identity result.
     */
    internal val webCallback = object : OnWebCallback {
        override fun onWebFriendSelectResult(data: Intent) {
            val users = JSONArray()
            data.getLongArrayExtra("result_ids")?.forEach { users.put(JSONObject().put("id", it)) }
            browser.sendSuccessEvent(JsApiMethodType.GET_FRIENDS, JSONObject().put("users", users))
        }

        override fun onWebLoadingError(error: Throwable) = WebLogger.e(error)

        override fun onWebPostResult(resultCode: Int, data: Intent?) = Unit

        override fun onWebIdentityContext(data: Intent?) = Unit
    }
}

/**
 * The screen's jobs for the presenter, each answering the page through the bridge.
 */
internal class VkBrowserUi : VkUiView {

    lateinit var face: VkBrowserView

    lateinit var fragment: VkBrowserFragment

    lateinit var presenter: VkUiView.Presenter

    lateinit var browser: VkBrowser

    var webView: WebView? = null

    val context: Context get() = fragment.requireContext()

    private val resulters = mutableListOf<ActivityResulter>()

    override var closer: (VkUiCloseData) -> Unit = { fragment.activity?.onBackPressed() }

    override val disposables = CompositeDisposable()

    override fun activity(): Activity = fragment.requireActivity()

    override fun registerActivityResulter(activityResulter: ActivityResulter) {
        resulters.add(activityResulter)
    }

    override fun unregisterActivityResulter(activityResulter: ActivityResulter) {
        resulters.remove(activityResulter)
    }

    override fun release() {
        disposables.clear()
        resulters.clear()
    }

    /**
     * The app's action menu ([VkBrowserActionMenu]), less the items the page turned off; its items
     * run the jobs of [menuCallback]. A page with no app has no app menu.
     */
    override fun showActionMenu(filters: List<String>) {
        val app = presenter.optionalApp() ?: return
        menu?.dismiss()
        menu = VkBrowserActionMenu(presenter, menuCallback, presenter.isInDebugMode).apply {
            this.filters = filters
            isNotificationsAllowed = app.isNotificationsEnabled
            show(ContextThemeWrapper(activity(), R.style.VkBrowserActionMenuOverlay), VkBrowserActionMenu.TAG, null)
        }
    }

    private var menu: VkBrowserMenu? = null

    /**
     * The menu's items: the browser's jobs (share, favorites, home screen, notifications,
     * recommendation) and the app's settings the API keeps (badges, profile button, install).
     */
    private val menuCallback = object : OnVkBrowserMenuCallback {
        override fun onMenuAbout(aboutLink: String) {
            superappLinksBridge.openUri(context, Uri.parse(aboutLink))
        }

        override fun onMenuAddToFavorite() = addToFavorites()

        override fun onMenuRemoveFromFavorite() {
            superappApi.app.sendAppsRemoveFromMenu(presenter.appId)
                .subscribe({ menu?.isFavorite = false }, WebLogger::e)
                .also { disposables.add(it) }
        }

        /**
         * The catalogs' screen (SuperappCatalogActivity) is not in the kit; the menu offers them only
         * when it is.
         */
        override fun onMenuAllServices() = Unit

        override fun onMenuGames() = Unit

        override fun onMenuAddToHomeScreen() = addToHomeScreen(ShortcutPendingData.ShortcutSource.BRIDGE)

        override fun showConfirmRecommendationDialog() {
            AlertDialog.Builder(activity())
                .setMessage(R.string.vk_presenter_recommend)
                .setPositiveButton(R.string.vk_presenter_allow) { _, _ -> recommendApp(presenter.appId, true) }
                .setNegativeButton(R.string.vk_presenter_deny, null)
                .show()
        }

        override fun recommendApp(appId: Long, isRecommended: Boolean) {
            sendRecommendation(appId, isRecommended, { menu?.isRecommended = isRecommended })
        }

        override fun onMenuShare(link: String) = share(link)

        override fun onMenuCopy(link: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(null, link))
            superappUiRouter.showToast(context, context.getString(R.string.vk_menu_copied))
        }

        override fun onMenuAllowNotifications() = allowNotifications()

        override fun onMenuDenyNotifications() = denyNotifications()

        override fun onMenuAllowBadges() = changeBadges(true)

        override fun onMenuDisallowBadges() = changeBadges(false)

        override fun onMenuReport() = superappUiRouter.showReport(presenter.appId)

        override fun onMenuClearCache() {
            webView?.clearCache(true)
            face.loadUrl(false)
        }

        override fun onMenuUninstall() {
            superappApi.app.sendAppUninstall(presenter.appId)
                .subscribe({ closer(VkUiCloseData.Status("success")) }, WebLogger::e)
                .also { disposables.add(it) }
        }

        override fun onShowDebugConsole() {
            presenter.isInDebugMode = true
        }

        override fun onHideDebugConsole() {
            presenter.isInDebugMode = false
        }

        override fun addToProfile() {
            superappApi.app.sendAppsAddToProfile(presenter.appId.toInt())
                .subscribe({ menu?.isAddedToProfile = true }, WebLogger::e)
                .also { disposables.add(it) }
        }

        override fun removeFromProfile() {
            superappApi.app.sendAppsRemoveFromProfile(presenter.appId.toInt())
                .subscribe({ menu?.isAddedToProfile = false }, WebLogger::e)
                .also { disposables.add(it) }
        }

        override fun onMenuAppOpen(app: WebApiApplication) {
            VkBrowserActivity.startWithApp(context, app, app.webViewUrl.orEmpty())
        }

        private fun changeBadges(isAllowed: Boolean) {
            superappApi.app.sendAppsChangeAppBadgeStatus(presenter.appId, isAllowed)
                .subscribe({ menu?.isBadgesAllowed = isAllowed }, WebLogger::e)
                .also { disposables.add(it) }
        }
    }

    /**
     * Scopes are asked by the scopes sheet (ScopesHolder), which is not in the build; the callback
     * has no answers to give yet.
     */
    override fun requestPermissions(scopesList: List<String>, groupId: Long?, app: WebApiApplication, callback: VkWebAppPermissionCallback) {
    }

    /**
     * A closed group is joined on its own page.
     */
    override fun showPrivateGroupConfirmDialog(groupInfo: WebGroupShortInfo) {
        superappLinksBridge.openUri(context, Uri.parse("https://${VKHost.getHost()}/${groupInfo.screenName}"))
    }

    override fun injectSurveyJs(jsScript: String) {
        webView?.evaluateJavascript(jsScript, null)
    }

    override fun addToFavorites() {
        superappApi.app.sendAppsAddToMenu(presenter.appId)
            .subscribe({ browser.sendSuccessEvent(JsApiMethodType.ADD_TO_FAVORITES, BaseWebBridge.createSuccessData()) },
                { browser.sendEventFailed(JsApiMethodType.ADD_TO_FAVORITES, VkAppsErrors.createForApi(it)) })
            .also { disposables.add(it) }
    }

    /**
     * Apps are added to a community on the community-apps page.
     */
    override fun addToCommunity() {
        superappLinksBridge.openUri(context, Uri.parse("https://${VKHost.getHost()}/add_community_app?aid=${presenter.appId}"))
    }

    /**
     * No QR library is bundled: the link is shared instead.
     */
    override fun openQr(url: String, title: String, logo: String?) {
        share(url)
    }

    override fun showNoAppInitErrorScreen() {
        presenter.isInErrorState = true
        superappUiRouter.showToast(context, context.getString(R.string.vk_presenter_app_init_error))
    }

    /**
     * The page stops: its requests end and the web view leaves it.
     */
    override fun finishApp() {
        disposables.clear()
        webView?.loadUrl("about:blank")
    }

    override fun sendPayload(appId: Long, groupId: Long, payload: String) {
        superappApi.group.sendGroupsSendPayload(appId, groupId, payload, System.currentTimeMillis() / 1000)
            .subscribe({ browser.sendSuccessEvent(JsApiMethodType.SEND_PAYLOAD, BaseWebBridge.createSuccessData()) },
                { browser.sendEventFailed(JsApiMethodType.SEND_PAYLOAD, VkAppsErrors.createForApi(it)) })
            .also { disposables.add(it) }
    }

    /**
     * The menu is a native dialog.
     */
    override fun isMenuInsideWebView(): Boolean = false

    /**
     * The browser has no swipe to close: nothing changes.
     */
    override fun setSwipeToCloseEnabled(enabled: Boolean): Boolean = false

    override fun share(url: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
        fragment.startActivity(Intent.createChooser(send, null))
    }

    override fun allowNotifications() {
        superappApi.notification.sendAppsAllowNotifications(presenter.appId)
            .subscribe({ browser.sendSuccessEvent(JsApiMethodType.ALLOW_NOTIFICATIONS, BaseWebBridge.createSuccessData()) },
                { browser.sendEventFailed(JsApiMethodType.ALLOW_NOTIFICATIONS, VkAppsErrors.createForApi(it)) })
            .also { disposables.add(it) }
    }

    override fun denyNotifications() {
        superappApi.notification.sendAppsDenyNotifications(presenter.appId)
            .subscribe({ browser.sendSuccessEvent(JsApiMethodType.DENY_NOTIFICATIONS, BaseWebBridge.createSuccessData()) },
                { browser.sendEventFailed(JsApiMethodType.DENY_NOTIFICATIONS, VkAppsErrors.createForApi(it)) })
            .also { disposables.add(it) }
    }

    /**
     * Asks the user; the answer goes through [RequestNotificationsListener].
     */
    override fun requestNotifications() {
        val listener = RequestNotificationsListener(face)
        AlertDialog.Builder(activity())
            .setMessage(R.string.vk_presenter_allow_notifications)
            .setPositiveButton(R.string.vk_presenter_allow) { _, _ -> listener.onPositive() }
            .setNegativeButton(R.string.vk_presenter_deny) { _, _ -> listener.onNegative() }
            .setOnCancelListener { listener.onCancel() }
            .show()
    }

    override fun addToHomeScreen(source: ShortcutPendingData.ShortcutSource) {
        val shortcut = ShortcutInfoCompat.Builder(context, "vk_app_${presenter.appId}")
            .setShortLabel(presenter.optionalApp()?.title ?: presenter.getLink())
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(presenter.getLink())))
            .build()
        if (ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)) {
            browser.sendSuccessEvent(JsApiMethodType.ADD_TO_HOME_SCREEN, BaseWebBridge.createSuccessData())
        } else {
            browser.sendFailureEvent(JsApiMethodType.ADD_TO_HOME_SCREEN, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
        }
    }

    /**
     * The browser shows no recommendation hint.
     */
    override fun isRecommendationHintWouldBeShown(): Boolean = false

    override fun showAddToHomeScreenDialog() {
        AlertDialog.Builder(activity())
            .setMessage(R.string.vk_presenter_menu_home_screen)
            .setPositiveButton(R.string.vk_presenter_allow) { _, _ -> addToHomeScreen(ShortcutPendingData.ShortcutSource.BRIDGE) }
            .setNegativeButton(R.string.vk_presenter_deny, null)
            .show()
    }

    override fun sendRecommendation(
        appId: Long,
        isRecommended: Boolean,
        successCallback: (() -> Unit)?,
        errorCallback: ((Throwable) -> Unit)?,
        showToast: Boolean,
        showErrorToast: Boolean
    ) {
        superappApi.app.markAppAsRecommended(appId, isRecommended)
            .subscribe({
                successCallback?.invoke()
                if (showToast) superappUiRouter.showToast(context, context.getString(R.string.vk_presenter_recommended))
            }, {
                WebLogger.e(it)
                errorCallback?.invoke(it)
                if (showErrorToast) superappUiRouter.showToast(context, context.getString(R.string.vk_presenter_network_error))
            })
            .also { disposables.add(it) }
    }

    override fun showRecommendationDialog() {
        AlertDialog.Builder(activity())
            .setMessage(R.string.vk_presenter_recommend)
            .setPositiveButton(R.string.vk_presenter_allow) { _, _ ->
                sendRecommendation(presenter.appId, true, {
                    browser.sendSuccessEvent(JsApiMethodType.RECOMMEND, BaseWebBridge.createSuccessData())
                }, {
                    browser.sendEventFailed(JsApiMethodType.RECOMMEND, VkAppsErrors.createForApi(it))
                })
            }
            .setNegativeButton(R.string.vk_presenter_deny) { _, _ ->
                browser.sendFailureEvent(JsApiMethodType.RECOMMEND, VkAppsErrors.Client.USER_DENIED)
            }
            .show()
    }

    override fun showNotificationsPopup(isGame: Boolean) {
        requestNotifications()
    }

    /**
     * The friends picker is not in the browser.
     */
    override fun getFriends(isMulti: Boolean, isLists: Boolean) {
        browser.sendFailureEvent(JsApiMethodType.GET_FRIENDS, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
    }

    override fun saveFragment(fragment: String) {
        presenter.updateLocation(fragment)
    }

    override fun getFlashlightInfo() {
        val available = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        browser.sendSuccessEvent(JsApiMethodType.FLASH_GET_INFO, JSONObject().put("is_available", available).put("level", 0))
    }

    override fun enableFlashlight(isEnable: Boolean, force: Boolean, noPermissionsCallback: () -> Unit) {
        val cameras = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraId = cameras.cameraIdList.firstOrNull {
            cameras.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        }
        if (cameraId == null) {
            browser.sendFailureEvent(JsApiMethodType.FLASH_SET_LEVEL, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
            return
        }
        cameras.setTorchMode(cameraId, isEnable)
        browser.sendSuccessEvent(JsApiMethodType.FLASH_SET_LEVEL, BaseWebBridge.createSuccessData())
    }

    override fun showOnboardingModalActionSheet(arguments: OnboardingModalBottomSheet.OnboardingModalArguments) {
        OnboardingModalBottomSheet.Builder(arguments, context, object : OnboardingModalBottomSheet.Callback {
            override fun onFinish() {}
            override fun onDismiss() {}
            override fun onReject(currentStep: Int) {}
        })
            .show(fragment.childFragmentManager, null)
    }

    override fun updateAppInfo() {
        superappApi.app.sendAppsGet(presenter.appId, null, null)
            .subscribe({ presenter.updateApp(it) }, WebLogger::e)
            .also { disposables.add(it) }
    }

    override fun getSourceUrl(): String = webView?.url ?: presenter.urlToLoad

    override val bannerAd: VkUiView.BannerAd = object : VkUiView.BannerAd {
        private var shown: View? = null

        override fun isCurrentBannerAdShowing(): Boolean = shown != null

        override fun showBannerAdView(bannerAdView: View, bannerParams: BannerAdUiData) {
            hideBannerAdView()
            webView?.addView(bannerAdView)
            shown = bannerAdView
        }

        override fun hideBannerAdView() {
            shown?.let { webView?.removeView(it) }
            shown = null
        }
    }

}
