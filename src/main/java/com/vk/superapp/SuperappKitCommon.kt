package com.vk.superapp

import android.webkit.WebStorage
import android.webkit.WebView
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.SuperappAccountManagerBridge
import com.vk.superapp.bridges.SuperappAdBridge
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappApiBridge
import com.vk.superapp.bridges.SuperappAuthBridge
import com.vk.superapp.bridges.SuperappBridgesHolder
import com.vk.superapp.bridges.SuperappGooglePayTapAndPayBridge
import com.vk.superapp.bridges.SuperappGooglePayTransactionsBridge
import com.vk.superapp.bridges.internal.SuperappInternalUiBridge
import com.vk.superapp.bridges.SuperappLinksBridge
import com.vk.superapp.bridges.SuperappLocationBridge
import com.vk.superapp.bridges.SuperappLottieBridge
import com.vk.superapp.bridges.SuperappNotificationBridge
import com.vk.superapp.bridges.SuperappPurchasesBridge
import com.vk.superapp.bridges.SuperappShortcutBridge
import com.vk.superapp.bridges.SuperappSvgQrBridge
import com.vk.superapp.bridges.SuperappUiDesignBridge
import com.vk.superapp.bridges.SuperappUiImageBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.features.SuperappBrowserFeaturesBridge
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.utils.WebLogger

/**
 * What every part of the kit shares once it is set up: the config and the bridges to the app.
 */
object SuperappKitCommon {

    @Volatile
    private var configOrNull: SuperappConfig? = null

    /**
     * The config [init] was given; reading it before init throws.
     */
    val config: SuperappConfig
        get() = checkNotNull(configOrNull) { "SuperappKit is not initialized" }

    fun isInitialized(): Boolean = configOrNull != null

    /**
     * Sets the API core up and makes the bridges reachable through their accessors
     * ([com.vk.superapp.bridges.superappApi] and the rest).
     */
    fun init(config: SuperappConfig, bridges: BridgesCore, externalBridges: ExternalBridges) {
        SuperappApiCore.init(config)
        with(SuperappBridgesHolder) {
            uiRouter = bridges.uiRouterBridge
            uiDesign = bridges.uiDesignBridge
            uiImage = bridges.uiImageBridge
            auth = externalBridges.auth
            api = externalBridges.api
            googlePayTapAndPay = externalBridges.googlePayTapAndPay
            googlePayTransactions = externalBridges.googlePayTransactions
            analytics = externalBridges.analytics
            internalUi = externalBridges.internalUi
            links = externalBridges.links
            svgQr = externalBridges.svgQr
            location = externalBridges.location
            ad = externalBridges.ad
            shortcut = externalBridges.shortcut
            lottie = externalBridges.lottie
            purchases = externalBridges.purchases
            accountManager = externalBridges.accountManager
        }
        configOrNull = config
        WebLogger.d("SuperappKit is initialized for app ${config.appInfo.appId}")
    }

    fun initFeatures(bridges: FeaturesBridges) {
        SuperappBridgesHolder.browserFeatures = bridges.browserFeatures
        SuperappBridgesHolder.notification = bridges.notification
    }

    /**
     * Drops what the mini apps' pages stored: their cache and web storage.
     */
    fun clearWebCache() {
        WebView(config.appContext).clearCache(true)
        WebStorage.getInstance().deleteAllData()
    }

    /**
     * The bridges every app gives: how screens open, how they look and how images load.
     */
    class BridgesCore(
        val uiRouterBridge: SuperappUiRouterBridge,
        val uiDesignBridge: SuperappUiDesignBridge,
        val uiImageBridge: SuperappUiImageBridge
    )

    /**
     * The bridges to the app's own services, each with a default the kit builds.
     */
    class ExternalBridges(
        val auth: SuperappAuthBridge,
        val api: SuperappApiBridge,
        val googlePayTapAndPay: SuperappGooglePayTapAndPayBridge,
        val googlePayTransactions: SuperappGooglePayTransactionsBridge,
        val analytics: SuperappAnalyticsBridge,
        val internalUi: SuperappInternalUiBridge,
        val links: SuperappLinksBridge,
        val svgQr: SuperappSvgQrBridge,
        val location: SuperappLocationBridge,
        val ad: SuperappAdBridge,
        val shortcut: SuperappShortcutBridge,
        val lottie: SuperappLottieBridge,
        val purchases: SuperappPurchasesBridge,
        val accountManager: SuperappAccountManagerBridge
    )

    /**
     * The optional bridges: which browser features are on and the app's notifications.
     */
    class FeaturesBridges(
        val browserFeatures: SuperappBrowserFeaturesBridge?,
        val notification: SuperappNotificationBridge? = null
    )
}
