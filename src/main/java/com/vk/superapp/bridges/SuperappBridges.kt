@file:JvmName("SuperappBridges")

package com.vk.superapp.bridges

import com.vk.superapp.bridges.features.SuperappBrowserFeaturesBridge
import com.vk.superapp.bridges.internal.SuperappInternalUiBridge

/**
 * The bridges the kit was set up with ([com.vk.superapp.SuperappKitCommon.init]); reading one
 * before that throws.
 */
internal object SuperappBridgesHolder {
    lateinit var uiRouter: SuperappUiRouterBridge
    lateinit var uiDesign: SuperappUiDesignBridge
    lateinit var uiImage: SuperappUiImageBridge
    lateinit var auth: SuperappAuthBridge
    lateinit var api: SuperappApiBridge
    lateinit var googlePayTapAndPay: SuperappGooglePayTapAndPayBridge
    lateinit var googlePayTransactions: SuperappGooglePayTransactionsBridge
    lateinit var analytics: SuperappAnalyticsBridge
    lateinit var internalUi: SuperappInternalUiBridge
    lateinit var links: SuperappLinksBridge
    lateinit var svgQr: SuperappSvgQrBridge
    lateinit var location: SuperappLocationBridge
    lateinit var ad: SuperappAdBridge
    lateinit var shortcut: SuperappShortcutBridge
    lateinit var lottie: SuperappLottieBridge
    lateinit var purchases: SuperappPurchasesBridge
    lateinit var accountManager: SuperappAccountManagerBridge

    @Volatile
    var browserFeatures: SuperappBrowserFeaturesBridge? = null

    @Volatile
    var notification: SuperappNotificationBridge? = null
}

@get:JvmName("superappApiBridge")
val superappApi: SuperappApiBridge get() = SuperappBridgesHolder.api

fun getSuperappApi(): SuperappApiBridge = superappApi

@get:JvmName("superappAuthBridge")
val superappAuth: SuperappAuthBridge get() = SuperappBridgesHolder.auth

fun getSuperappAuth(): SuperappAuthBridge = superappAuth

@get:JvmName("superappImageBridge")
val superappImage: SuperappUiImageBridge get() = SuperappBridgesHolder.uiImage

fun getSuperappImage(): SuperappUiImageBridge = superappImage

@get:JvmName("superappLinks")
val superappLinksBridge: SuperappLinksBridge get() = SuperappBridgesHolder.links

fun getSuperappLinksBridge(): SuperappLinksBridge = superappLinksBridge

@get:JvmName("superappUiDesign")
val superappUi: SuperappUiDesignBridge get() = SuperappBridgesHolder.uiDesign

fun getSuperappUi(): SuperappUiDesignBridge = superappUi

@get:JvmName("superappAnalyticsBridge")
val superappAnalytics: SuperappAnalyticsBridge get() = SuperappBridgesHolder.analytics

fun getSuperappAnalytics(): SuperappAnalyticsBridge = superappAnalytics

val superappUiRouter: SuperappUiRouterBridge get() = SuperappBridgesHolder.uiRouter

val superappBrowserFeatures: SuperappBrowserFeaturesBridge? get() = SuperappBridgesHolder.browserFeatures

val superappNotification: SuperappNotificationBridge? get() = SuperappBridgesHolder.notification

val superappSvgQr: SuperappSvgQrBridge get() = SuperappBridgesHolder.svgQr

val superappPurchasesBridge: SuperappPurchasesBridge get() = SuperappBridgesHolder.purchases

val superappLocationBridge: SuperappLocationBridge get() = SuperappBridgesHolder.location

val superappAdBridge: SuperappAdBridge get() = SuperappBridgesHolder.ad

val superappInternalUi: SuperappInternalUiBridge get() = SuperappBridgesHolder.internalUi

val superappGooglePayTransactionsBridge: SuperappGooglePayTransactionsBridge
    get() = SuperappBridgesHolder.googlePayTransactions

val superappGooglePayTapAndPayBridge: SuperappGooglePayTapAndPayBridge get() = SuperappBridgesHolder.googlePayTapAndPay

val superappShortcutBridge: SuperappShortcutBridge get() = SuperappBridgesHolder.shortcut

val superappLottieBridge: SuperappLottieBridge get() = SuperappBridgesHolder.lottie

val superappAccountManagerBridge: SuperappAccountManagerBridge get() = SuperappBridgesHolder.accountManager
