/*
 * Connects the ad-related JS API calls of a web app to one native advertisement controller and
 * answers each call with a success or failure event on the bridge. The controller is built once,
 * with two callback objects. Native ad results and banner lifecycle changes arrive through these
 * callbacks, which record analytics and forward events to JS. The presenter can change: refresh
 * swaps it, and release clears it, releases the controller and clears app slots. Each request
 * handler runs a fixed chain of checks, and each check answers with its own error code before any
 * UI-thread work is scheduled.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context
import android.location.Location
import android.view.View
import android.widget.Toast
import com.vk.core.extensions.getBoolean
import com.vk.core.extensions.merge
import com.vk.location.common.LocationCommon
import com.vk.superapp.advertisement.AdvertisementControllerImpl
import com.vk.superapp.advertisement.AdvertismentBannerHelper
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.superapp.api.dto.app.WebAdConfig
import com.vk.superapp.bridges.advertisement.AdvertisementController
import com.vk.superapp.bridges.dto.AdUserData
import com.vk.superapp.bridges.superappAdBridge
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth
import com.vk.superapp.bridges.superappBrowserFeatures
import com.vk.superapp.bridges.superappLocationBridge
import com.vk.superapp.browser.R
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.delegates.VkUiView
import com.vk.superapp.browser.internal.utils.disposeOnDestroyOf
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.navigation.VkBridgeAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONObject

/**
 * Holds the bridge for its whole lifetime. Every handler first lets the bridge vet the call
 * through onJsApiCalled and returns silently when it is refused.
 */
internal class JsAdsDelegate(
    private val bridge: JsVkBrowserCoreBridge,
    presenter: VkUiView.Presenter?,
) {
    /**
     * Mutable, so callbacks and posted UI blocks read whichever presenter is current when they
     * run. After release it is null, and those paths then fall back to error events or do nothing.
     */
    private var presenter: VkUiView.Presenter? = presenter
    /**
     * Null when construction throws. Every handler and lifecycle method checks for null or uses
     * safe calls, so ads simply stop working instead of crashing.
     */
    private val advertisementController: AdvertisementControllerImpl? = createAdvertisementController()

    /**
     * Reports the native-ad outcome under the SHOW_NATIVE_ADS method name. runCatching keeps an
     * analytics failure from stopping the event reply that follows.
     */
    private fun trackAd(adType: AdvertisementType, success: Boolean) {
        val analytics = advertisementController?.analytics ?: return
        runCatching {
            presenter?.bridgeAnalytics
                ?.trackAd(
                    methodName = JsApiMethodType.SHOW_NATIVE_ADS.fullName,
                    success = success,
                    analytics = analytics
                )
        }
        // Cleared even when no presenter received the data, so fields such as skippedSlots never
        // carry over into the next tracked event.
        analytics.clear()
    }

    /**
     * Same pattern as trackAd, but for banner events. The shared analytics object is read and then
     * cleared, so each tracked event sees only the data set just before it.
     */
    private fun trackBannerAd(success: Boolean, event: VkBridgeAnalytics.BannerAdEvent) {
        val analytics = advertisementController?.analytics ?: return
        runCatching {
            presenter?.bridgeAnalytics
                ?.trackBannerAd(
                    event = event,
                    success = success,
                    analytics = analytics
                )
        }
        analytics.clear()
    }

    /**
     * Both callbacks capture this delegate, so they see later presenter swaps. They also refer to
     * advertisementController, which is only assigned after this block returns.
     */
    private fun createAdvertisementController(): AdvertisementControllerImpl? = runCatching {
        val callback = object : AdvertisementController.OnAdvertisementResultCallback {
            override fun onAdvertisementLoaded(adType: AdvertisementType, fromCheck: Boolean) {
                // Only check requests get a reply here. A successful show is reported separately
                // through onAdvertisementShow.
                if (!fromCheck) return
                val data = JSONObject().put("result", true)
                bridge.sendEventSuccess(JsApiMethodType.CHECK_NATIVE_ADS, data)
            }

            override fun onAdvertisementNoSlots(adType: AdvertisementType, fromCheck: Boolean) {
                if (fromCheck) {
                    // On the check path the returned slots are discarded. On the show path they
                    // are attached to analytics instead.
                    superappAdBridge.waterfall.getAndClearSessionSkippedSlots()
                    val data = JSONObject().put("result", false)
                    bridge.sendEventFailed(JsApiMethodType.CHECK_NATIVE_ADS, data)
                } else {
                    // Set before trackAd because trackAd reports the analytics and then clears
                    // them.
                    advertisementController?.analytics?.skippedSlots =
                        superappAdBridge.waterfall.getAndClearSessionSkippedSlots()
                    trackAd(adType, false)
                    bridge.sendEventFailed(
                        JsApiMethodType.SHOW_NATIVE_ADS,
                        VkAppsErrors.Client.CONNECTION_LOST
                    )
                }
            }

            override fun onAdvertisementFailed(adType: AdvertisementType) {
                trackAd(adType, false)
                bridge.sendEventFailed(
                    JsApiMethodType.SHOW_NATIVE_ADS,
                    VkAppsErrors.Client.CONNECTION_LOST
                )
                // Toast must be created on the main thread. Nothing is shown if the bridge has
                // already lost its context.
                ThreadUtils.runUiThread {
                    val context = bridge.context ?: return@runUiThread
                    Toast
                        .makeText(
                            context,
                            context.getText(R.string.vk_apps_error_has_occured),
                            Toast.LENGTH_SHORT
                        )
                        .show()
                }
            }

            override fun onAdvertisementDenied(adType: AdvertisementType) {
                trackAd(adType, false)
                bridge.sendEventFailed(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.USER_DENIED)
            }

            override fun onAdvertisementShow(adType: AdvertisementType) {
                trackAd(adType, true)
                bridge.sendEventSuccess(JsApiMethodType.SHOW_NATIVE_ADS, BaseWebBridge.createSuccessData())
            }
        }
        val bannerAdCallback = object : AdvertisementController.OnBannerAdvertisementResultCallback {
            override fun onBannerAdReadyToShow(bannerAdView: View, bannerAdUiData: BannerAdUiData) {
                presenter?.view?.bannerAd?.showBannerAdView(bannerAdView, bannerAdUiData)
            }

            // A null or empty message means success, giving result true. Any other message gives
            // result false plus the CUSTOM_ERROR fields merged into the same object. For example,
            // "timeout" produces basic banner info with result false and that error message.
            override fun onBannerAdUpdated(errorMessage: String?) {
                val data = if (errorMessage.isNullOrEmpty()) {
                    buildBannerAdResultData(false, true)
                } else {
                    buildBannerAdResultData(false, false)
                        .apply {
                            merge(
                                VkAppsErrors.Client.CUSTOM_ERROR.toJSON(
                                    message = errorMessage
                                )
                            )
                        }
                }
                // The success flag is read back from the built data. If the controller or its
                // basic info is missing, the data is an empty object and optBoolean yields false.
                trackBannerAd(data.optBoolean("result"), VkBridgeAnalytics.BannerAdEvent.SHOW_AUTO_UPDATE)
                bridge.sendDataEvent(JsApiEvent.BANNER_AD_UPDATED, data)
            }

            override fun onClick() {
                trackBannerAd(true, VkBridgeAnalytics.BannerAdEvent.TAPPED_BY_USER)
            }

            override fun onError(errorMessage: String) {
                trackBannerAd(true, VkBridgeAnalytics.BannerAdEvent.SHOW_BY_BRIDGE)
                bridge.sendEventFailed(
                    JsApiMethodType.SHOW_BANNER_AD,
                    VkAppsErrors.Client.CUSTOM_ERROR.toJSON(
                        message = errorMessage
                    )
                )
            }

            override fun onShow() {
                trackBannerAd(true, VkBridgeAnalytics.BannerAdEvent.SHOW_BY_BRIDGE)
                bridge.sendEventSuccess(
                    JsApiMethodType.SHOW_BANNER_AD,
                    buildBannerAdResultData(true, null)
                )
            }

            override fun onNoAd() {
                trackBannerAd(false, VkBridgeAnalytics.BannerAdEvent.SHOW_BY_BRIDGE)
                bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.UNKNOWN_ERROR)
            }

            // Mirrors the bridge-driven hide: controller first, then the view. JS is then notified
            // with the basic info and no result key.
            override fun onBannerAdClosed() {
                trackBannerAd(true, VkBridgeAnalytics.BannerAdEvent.HIDE_BY_USER)
                advertisementController?.hideBannerAd()
                presenter?.view?.bannerAd?.hideBannerAdView()
                bridge.sendDataEvent(
                    JsApiEvent.BANNER_AD_CLOSED_BY_USER,
                    buildBannerAdResultData(false, null)
                )
            }
        }
        AdvertisementControllerImpl(callback, bannerAdCallback)
    }.getOrNull()

    /**
     * Gets a location with a 3000 ms limit, turns it into request parameters, requests a banner
     * and delivers the reply on the main thread. The subscription is tied to the view's
     * destruction.
     */
    fun delegateVKWebAppGetAds(data: String?) {
        if (!bridge.onJsApiCalled(JsApiMethodType.GET_ADS, data)) return
        val context = bridge.context
        val view = presenter?.view
        // Both are needed before subscribing: the context for the location lookup, and the view to
        // own the subscription.
        if (context == null || view == null) {
            bridge.sendEventFailed(JsApiMethodType.GET_ADS, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }
        superappLocationBridge
            .getCurrentLocationHighAccuracyFastWithCheck(context, 3000L)
            .map { buildAdvertisementParams(context, presenter?.appId, it) }
            .flatMap { superappApi.advertisement.sendRequestBanner(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bridge.sendEventSuccess(JsApiMethodType.GET_ADS, JSONObject(it)) },
                { bridge.sendEventFailed(JsApiMethodType.GET_ADS, it) }
            )
            .disposeOnDestroyOf(view)
    }

    /**
     * All configuration is read before any check. The check order decides the error code JS
     * receives: feature flag, context and view, banner already showing, slot config, slot id, rate
     * limit, then request parameters.
     */
    fun delegateVKWebAppShowBannerAd(data: String?) {
        if (!bridge.onJsApiCalled(JsApiMethodType.SHOW_BANNER_AD, data)) return
        val context = bridge.context
        val bannerAdConfig = superappAdBridge.waterfall.bannerAd
        val adAppId = presenter?.appId
        val app = presenter?.optionalApp()
        val webAdConfig = app?.adConfig
        val lastShowTimeMl = bannerAdConfig.getBannerAdLastShowTime(adAppId)
        val slotConfig = bannerAdConfig.getBannerAdConfig(webAdConfig)
        // A missing slot config or limit yields 0, which turns off the rate limit below.
        val bannerAdLimitMs = slotConfig?.limitMs ?: 0
        val bannerAdSlotId = bannerAdConfig.getBannerAdSlotId(webAdConfig)
        val isOpenApp = presenter?.isInternal() ?: false
        if (superappBrowserFeatures?.nativeBannerAdFeature?.isFeatureAvailable != true) {
            bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.ACCESS_DENIED)
            return
        }
        if (context == null || presenter?.view == null) {
            bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }
        if (presenter?.view?.bannerAd?.isCurrentBannerAdShowing() == true) {
            bridge.sendEventFailed(
                JsApiMethodType.SHOW_BANNER_AD,
                VkAppsErrors.Client.CUSTOM_ERROR.toJSON(
                    message = context.getString(R.string.vk_show_banner_ad_error)
                )
            )
            return
        }
        if (slotConfig == null) {
            bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.CONNECTION_LOST)
            return
        }
        if (bannerAdSlotId <= 0) {
            bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.USER_DENIED)
            return
        }
        val now = System.currentTimeMillis()
        // With a limit of 60000 ms and a last show 30000 ms ago, the difference is below the limit
        // and the call fails with LIMIT_REACHED. A limit of 0 never blocks.
        if (bannerAdLimitMs != 0L && now - lastShowTimeMl < bannerAdLimitMs) {
            bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.LIMIT_REACHED)
            return
        }
        try {
            // Empty or absent data uses the defaults. Malformed JSON or a parse error falls into
            // the catch below and is reported as INVALID_PARAMS.
            val bannerInfo = when {
                data.isNullOrEmpty() -> BannerAdUiData.DEFAULT_VALUE
                else -> JSONObject(data).let(BannerAdUiData.Companion::parse).let {
                    // An overlay banner at the top is shown in resize mode instead
                    if (it.layoutType == BannerAdUiData.LayoutType.OVERLAY
                        && it.bannerLocation == BannerAdUiData.BannerLocation.TOP
                    ) {
                        it.copy(layoutType = BannerAdUiData.LayoutType.RESIZE)
                    } else {
                        it
                    }
                }
            }
            // Apps for which isInternal is true may not place the banner at the top.
            if (isOpenApp && bannerInfo.bannerLocation == BannerAdUiData.BannerLocation.TOP) {
                bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.INVALID_PARAMS)
                return
            }
            // A top banner is also refused while the menu sits inside the web view.
            if (bannerInfo.bannerLocation == BannerAdUiData.BannerLocation.TOP
                && presenter?.view?.isMenuInsideWebView() == true
            ) {
                bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.INVALID_PARAMS)
                return
            }
            // The view work runs on the UI thread. The app id is reread from the current presenter
            // at that moment and falls back to 0.
            ThreadUtils.runUiThread {
                advertisementController?.showBannerAd(context, presenter?.appId ?: 0, bannerInfo)
            }
        } catch (e: Throwable) {
            bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    /**
     * Unlike showing a banner, hiding also requires the controller to exist.
     */
    fun delegateVKWebAppHideBannerAd(data: String?) {
        if (!bridge.onJsApiCalled(JsApiMethodType.HIDE_BANNER_AD, data)) return
        val context = bridge.context
        if (superappBrowserFeatures?.nativeBannerAdFeature?.isFeatureAvailable != true) {
            bridge.sendEventFailed(JsApiMethodType.HIDE_BANNER_AD, VkAppsErrors.Client.ACCESS_DENIED)
            return
        }
        if (context == null || presenter?.view == null || advertisementController == null) {
            bridge.sendEventFailed(JsApiMethodType.HIDE_BANNER_AD, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }
        // Only an explicit false blocks the call. If the view has no banner holder, the result is
        // null and the hide still goes ahead.
        if (presenter?.view?.bannerAd?.isCurrentBannerAdShowing() == false) {
            bridge.sendEventFailed(
                JsApiMethodType.HIDE_BANNER_AD,
                VkAppsErrors.Client.CUSTOM_ERROR.toJSON(
                    message = context.getString(R.string.vk_hide_banner_ad_error)
                )
            )
            return
        }
        // Hiding, tracking and the reply all run on the UI thread, in this order, so JS is
        // answered only after the view is gone. The reply always carries result true.
        ThreadUtils.runUiThread {
            advertisementController?.hideBannerAd()
            presenter?.view?.bannerAd?.hideBannerAdView()
            trackBannerAd(true, VkBridgeAnalytics.BannerAdEvent.HIDE_BY_BRIDGE)
            bridge.sendEventSuccess(
                JsApiMethodType.HIDE_BANNER_AD,
                buildBannerAdResultData(false, true)
            )
        }
    }

    /**
     * Once the checks pass this always answers with success. The result field reports whether a
     * banner is currently showing, not whether one can be shown.
     */
    fun delegateVKWebAppCheckBannerAd(data: String?) {
        if (!bridge.onJsApiCalled(JsApiMethodType.CHECK_BANNER_AD, data)) return
        val context = bridge.context
        if (superappBrowserFeatures?.nativeBannerAdFeature?.isFeatureAvailable != true) {
            bridge.sendEventFailed(JsApiMethodType.CHECK_BANNER_AD, VkAppsErrors.Client.ACCESS_DENIED)
            return
        }
        if (context == null || presenter?.view == null || advertisementController == null) {
            bridge.sendEventFailed(JsApiMethodType.CHECK_BANNER_AD, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }
        ThreadUtils.runUiThread {
            bridge.sendEventSuccess(JsApiMethodType.CHECK_BANNER_AD, buildBannerAdResultData(true, null))
        }
    }

    /**
     * Malformed JSON or an unparsable ad_format ends in the catch with INVALID_PARAMS. A missing
     * ad_format gets the more specific MISSING_PARAMS.
     */
    fun delegateVKWebAppCheckNativeAds(data: String?) {
        if (!bridge.onJsApiCalled(JsApiMethodType.CHECK_NATIVE_ADS, data)) return
        try {
            val json = JSONObject(data)
            if (!json.has("ad_format")) {
                bridge.sendEventFailed(JsApiMethodType.CHECK_NATIVE_ADS, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }
            val adType = json.getString("ad_format").let(AdvertisementType.Companion::parse)
            // use_waterfall defaults to true when absent.
            val showFallbackVideo = json.getBoolean("use_waterfall", defValue = true)
            val context = bridge.context
            val appId = presenter
            if (context == null || appId == null || advertisementController == null) {
                bridge.sendEventFailed(JsApiMethodType.CHECK_NATIVE_ADS, VkAppsErrors.Client.UNKNOWN_ERROR)
                return
            }
            // There is no direct reply here. The answer arrives later through the fromCheck
            // branches of the native callback, which send CHECK_NATIVE_ADS events.
            advertisementController.hasPreloadAd(
                context = context,
                appId = appId.appId,
                type = adType,
                useWaterfall = showFallbackVideo
            )
        } catch (e: Throwable) {
            bridge.sendEventFailed(
                JsApiMethodType.CHECK_NATIVE_ADS,
                VkAppsErrors.Client.INVALID_PARAMS
            )
        }
    }

    /**
     * Parameters are parsed and validated on the calling thread, and the show runs on the UI
     * thread. The outcome is reported by the native callback as SHOW_NATIVE_ADS events.
     */
    fun delegateVKWebAppShowNativeAds(data: String?) {
        if (!bridge.onJsApiCalled(JsApiMethodType.SHOW_NATIVE_ADS, data)) return
        try {
            val json = JSONObject(data)
            if (!json.has("ad_format")) {
                val errorResult = VkAppsErrors.Client.MISSING_PARAMS
                bridge.sendEventFailed(JsApiMethodType.SHOW_NATIVE_ADS, errorResult)
                return
            }
            val adType = json.getString("ad_format").let(AdvertisementType.Companion::parse)
            val showFallbackVideo = json.getBoolean("use_waterfall", defValue = true)
            val context = bridge.context
            ThreadUtils.runUiThread {
                // The presenter is read inside the posted block. A release that happens before the
                // block runs therefore produces UNKNOWN_ERROR instead of a show.
                val appId = presenter
                if (context == null || appId == null || advertisementController == null) {
                    val errorResult = VkAppsErrors.Client.UNKNOWN_ERROR
                    bridge.sendEventFailed(JsApiMethodType.SHOW_NATIVE_ADS, errorResult)
                } else {
                    advertisementController.show(
                        context = context,
                        appId = appId.appId,
                        type = adType,
                        useWaterfall = showFallbackVideo
                    )
                }
            }
        } catch (e: Throwable) {
            bridge.sendEventFailed(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    /**
     * Returns null when there is no controller.
     */
    fun pauseBannerAd(): Unit? = advertisementController?.pauseBannerAd()

    fun refresh(presenter: VkUiView.Presenter) {
        this.presenter = presenter
    }

    /**
     * The presenter is cleared first, so callbacks fired during controller release find no view or
     * analytics target.
     */
    fun release() {
        presenter = null
        advertisementController?.release()
        superappAdBridge.waterfall.clearAppSlots()
    }

    fun resumeBannerAd(context: Context): Unit? = advertisementController?.resumeBannerAd(context)

    /**
     * The data is stored even when the context is missing. Preloading happens only after the
     * Facebook token callback runs, and each requested type is preloaded as a show, not a check,
     * with the waterfall off.
     */
    fun setAdvertisementData(
        data: AdUserData,
        preloadAd: List<AdvertisementType>?,
        adsParameters: WebAdConfig?,
    ) {
        advertisementController?.setData(data, adsParameters)
        val context = bridge.context ?: return
        advertisementController?.loadFacebookToken(context) {
            preloadAd?.forEach {
                advertisementController?.preload(
                    context = context,
                    appId = presenter!!.appId,
                    type = it,
                    adsParameters = adsParameters,
                    fromCheck = false,
                    useWaterfall = false
                )
            }
        }
    }

    /**
     * Precedence: an explicit result wins, then the live showing state when checkIsShowing is set,
     * otherwise the basic info is returned unchanged. For example, (true, null) with a visible
     * banner adds result true. A missing controller or missing info gives an empty object.
     */
    private fun buildBannerAdResultData(
        checkIsShowing: Boolean,
        result: Boolean?,
    ): JSONObject {
        val bannerAdController = advertisementController ?: return JSONObject()
        val data = bannerAdController.getBasicBannerAdInfo() ?: return JSONObject()
        return when {
            result != null -> data.put("result", result)
            checkIsShowing -> data.put(
                "result",
                presenter?.view?.bannerAd?.isCurrentBannerAdShowing() ?: false
            )
            else -> data
        }
    }

    /**
     * NO_LOCATION is passed on as null and a null app id as 0. Any failure while building the
     * parameters yields an empty map, so the banner request is still sent without them.
     */
    private fun buildAdvertisementParams(context: Context, appId: Long?, location: Location): Map<String, String> {
        val params = runCatching {
            AdvertismentBannerHelper.getBannerParameters(
                context = context,
                appId = appId ?: 0,
                userId = superappAuth.getAuth().userId,
                location = if (location == LocationCommon.NO_LOCATION) null else location
            )
        }.getOrNull()
        return params ?: mapOf()
    }
}
