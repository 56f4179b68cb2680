/*
 * Gives the host app one entry point that starts the superapp kit and runs API commands. `init`
 * assembles the core and external bridges and hands them with the config to `SuperappKitCommon`.
 * It then links the API host to the host provider and starts auth, feature toggles, logging,
 * session stats and, outside public builds, crash capture. `init` must run once before
 * `executeSync` or `execute`, because both take their API provider from
 * `SuperappKitCommon.config`. `ExternalBridgesBuilder` starts every external bridge at a default,
 * lets the caller swap most of them through chained `with*` calls, and produces the bundle in
 * `build`.
 */
package com.vk.superapp

import android.app.Application
import com.vk.api.sdk.VKApiCallback
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.internal.ApiCommand
import com.vk.auth.accountmanager.bridge.DefaultSuperappAccountManagerBridge
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.UserAgentHelper
import com.vk.superapp.advertisement.bridges.DefaultSuperappAdBridge
import com.vk.superapp.analytics.MyTrackerAnalytics
import com.vk.superapp.analytics.StubSuperappAnalytics
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.host.ActualVkHostProvider
import com.vk.superapp.bridges.DefaultSuperappApiBridge
import com.vk.superapp.bridges.DefaultSuperappGooglePayTapAndPayBridge
import com.vk.superapp.bridges.DefaultSuperappGooglePayTransactionsBridge
import com.vk.superapp.bridges.DefaultSuperappLinksBridge
import com.vk.superapp.bridges.DefaultSuperappLocationBridge
import com.vk.superapp.bridges.DefaultSuperappLottieBridge
import com.vk.superapp.bridges.DefaultSuperappPurchasesBridge
import com.vk.superapp.bridges.DefaultSuperappShortcutBridge
import com.vk.superapp.bridges.DefaultSuperappSvgQrBridge
import com.vk.superapp.bridges.DefaultSuperappUiBridge
import com.vk.superapp.bridges.DefaultSuperappUiDesignBridge
import com.vk.superapp.bridges.DefaultVkConnectAuthBridge
import com.vk.superapp.bridges.SuperappAccountManagerBridge
import com.vk.superapp.bridges.SuperappAdBridge
import com.vk.superapp.bridges.SuperappAdBridgeStub
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappApiBridge
import com.vk.superapp.bridges.SuperappAuthBridge
import com.vk.superapp.bridges.SuperappGooglePayTapAndPayBridge
import com.vk.superapp.bridges.SuperappGooglePayTransactionsBridge
import com.vk.superapp.bridges.SuperappLinksBridge
import com.vk.superapp.bridges.SuperappLocationBridge
import com.vk.superapp.bridges.SuperappLottieBridge
import com.vk.superapp.bridges.SuperappShortcutBridge
import com.vk.superapp.bridges.SuperappSvgQrBridge
import com.vk.superapp.bridges.internal.DefaultSuperappInternalUiBridge
import com.vk.superapp.bridges.internal.SuperappInternalUiBridge
import com.vk.superapp.browser.ui.router.BaseSuperrappUiRouter
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.exception.SuperappkitUncaughtExceptionHandler
import com.vk.superapp.logs.SuperappLogger
import com.vk.superapp.perf.time.SuperAppKitPerformanceRouter
import com.vk.superapp.stats.SuperappSessionStat
import com.vk.superapp.toggles.AnonymousFeatureManagerUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import kotlin.jvm.JvmStatic

/**
 * Stateless facade: all shared state lives in `SuperappKitCommon` and the objects it initializes,
 * and this object is also used as the lock that guards initialization.
 */
object SuperappKit {

    /**
     * Thin wrapper so the lambda passed to `fromCallable` can call `executeSync`; any checked
     * exception it throws is caught by RxJava and routed to the error consumer.
     */
    @Throws(VKApiException::class, IOException::class, InterruptedException::class)
    private fun <T> runCommand(request: ApiCommand<T>): T = executeSync(request)

    /**
     * Runs the command on the IO scheduler and delivers the result or error on the main thread.
     * With a null callback the command still runs, but its outcome is dropped. The subscription is
     * not kept, so the call runs to completion.
     */
    fun <T> execute(request: ApiCommand<T>, callback: VKApiCallback<in T>? = null) {

        Observable.fromCallable { runCommand(request) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notifySuccess(callback, it) }, { notifyFailure(callback, it) })
    }

    /**
     * Blocks the calling thread until the command finishes, so it should not be called on the main
     * thread. It reads `SuperappKitCommon.config`, so `init` must already have run.
     */
    @Throws(VKApiException::class, IOException::class, InterruptedException::class)
    fun <T> executeSync(request: ApiCommand<T>): T {
        return request.execute(SuperappKitCommon.config.apiProvider.provide())
    }

    private fun <T> notifySuccess(callback: VKApiCallback<in T>?, o: T) {
        if (callback != null) {
            callback.success(o)
        }
    }

    private fun <T> notifyFailure(callback: VKApiCallback<in T>?, t: Throwable) {
        if (callback != null) {
            // `fail` receives an `Exception` here, so a `Throwable` that is not one, such as an
            // `Error`, is wrapped with the original as its cause.
            val e = if (t is Exception) t else Exception(t)
            callback.fail(e)
        }
    }

    @JvmStatic
    fun clearWebCache(): Unit = SuperappKitCommon.clearWebCache()

    /**
     * Shortcut that supplies the default core bridges and then builds the external bridges from
     * the config.
     */
    @JvmStatic
    fun init(config: SuperappKitConfig) {
        init(config, SuperappKitCommon.BridgesCore(
            uiRouterBridge = BaseSuperrappUiRouter(),
            uiDesignBridge = DefaultSuperappUiDesignBridge(),
            uiImageBridge = DefaultSuperappUiBridge
        ))
    }

    @JvmStatic
    fun initFeatures(bridges: SuperappKitCommon.FeaturesBridges) =
        SuperappKitCommon.initFeatures(bridges)

    @JvmStatic
    fun isInitialized(): Boolean = SuperappKitCommon.isInitialized()

    /**
     * Creating the builder here already evaluates its analytics choice, so a config whose tracker
     * ID is null while tracking is enabled fails at this point.
     */
    @JvmStatic
    fun init(
        config: SuperappKitConfig,
        bridges: SuperappKitCommon.BridgesCore
    ) {
        val externalBridges = ExternalBridgesBuilder(config).build()
        init(config, bridges, externalBridges)
    }

    /**
     * Calling this a second time throws `IllegalStateException`. The lock plus the second
     * `isInitialized` check covers two threads racing past the first check: the loser only logs a
     * warning instead of throwing.
     */
    @JvmStatic
    fun init(
        config: SuperappKitConfig,
        bridges: SuperappKitCommon.BridgesCore,
        externalBridges: SuperappKitCommon.ExternalBridges
    ) {
        if (isInitialized()) {
            error("SuperappKit was already initialized!")
        }

        synchronized(SuperappKit) {
            if (!isInitialized()) {
                // The performance tracker is wrapped so that a failure in it cannot abort
                // initialization. `begin` here and `end` below bracket everything in between.
                kotlin.runCatching { SuperAppKitPerformanceRouter.initTimeTracker().begin() }

                // `isInitialized` delegates to `SuperappKitCommon`, so both checks above depend on
                // what this call records.
                SuperappKitCommon.init(config.superappConfig, bridges, externalBridges)

                // Keep the API core host and the host provider in sync in both directions
                ActualVkHostProvider.init(SuperappApiCore.getVKHostInternal(), SuperappApiCore::setVKHostInternal)
                SuperappApiCore.addVKHostListenerInternal(ActualVkHostProvider::setHost)

                // Auth is started from `authConfig`, while most other steps read `superappConfig`.
                // Both come from the same `SuperappKitConfig`.
                VkClientAuthLib.init(config.authConfig)
                AnonymousFeatureManagerUtils(
                    context = config.superappConfig.appContext,
                    executorProvider = config.superappConfig.executorProvider
                ).init(config.superappConfig.anonymousFeatureSettings, true)

                // This context is cast to `Application` below, so `authConfig.appContext` must be
                // an `Application` instance or the cast throws `ClassCastException` partway
                // through initialization.
                val context = config.authConfig.appContext
                SuperappLogger.initLogger(
                    application = context as Application,
                    appId = config.superappConfig.appInfo.appId,
                    appVersion = config.superappConfig.appInfo.appVersion,
                    externalDir = config.superappConfig.externalDir,
                    debugEnabled = config.superappConfig.debugConfig.enableLogging
                )
                SuperappSessionStat.initSession(context, config.superappConfig.appInfo)
                // Only non-public builds replace the JVM-wide default uncaught exception handler.
                // `runCatching` keeps a failure, for example while reading the user agent, from
                // stopping initialization.
                if (!config.superappConfig.isPublic) {
                    kotlin.runCatching {
                        Thread.setDefaultUncaughtExceptionHandler(
                            SuperappkitUncaughtExceptionHandler(userAgent = UserAgentHelper.getUserAgent(context))
                        )
                    }
                }

                kotlin.runCatching { SuperAppKitPerformanceRouter.initTimeTracker().end(context) }

            } else {
                WebLogger.w("SuperappKit was already initialized!")
            }
        }
    }

    /**
     * Each bridge field starts at its default. Each `with*` method overwrites one field and
     * returns the same builder for chaining. The analytics and purchases bridges have no setter,
     * so they keep their constructor-time values.
     */
    @Suppress("UNUSED")
    class ExternalBridgesBuilder(
        config: SuperappKitConfig,
    ) {
        private var auth: SuperappAuthBridge = DefaultVkConnectAuthBridge()

        private var api: SuperappApiBridge = DefaultSuperappApiBridge()

        private var googlePayTapAndPay: SuperappGooglePayTapAndPayBridge = DefaultSuperappGooglePayTapAndPayBridge()

        private var googlePayTransactions: SuperappGooglePayTransactionsBridge = DefaultSuperappGooglePayTransactionsBridge()

        /**
         * Chosen once, in the constructor. With `trackingDisabled` true, the stub is used. With
         * tracking on and `trackerId` null, `error` throws `IllegalStateException` and
         * construction fails. Otherwise a `MyTrackerAnalytics` is built, and if its constructor
         * throws, `getOrNull` yields null and the elvis falls back to the stub.
         */
        private val analyticsBridge: SuperappAnalyticsBridge = with(config.analyticsConfig) {
            when {
                trackingDisabled -> StubSuperappAnalytics
                trackerId == null -> error("You should either provide MyTracker ID or disable analytics via disableMyTrackerAnalytics()")
                else -> runCatching { MyTrackerAnalytics(this) }.getOrNull()
            } ?: StubSuperappAnalytics
        }

        private var internalUi: SuperappInternalUiBridge =
            DefaultSuperappInternalUiBridge()

        private var linksBridge: SuperappLinksBridge = DefaultSuperappLinksBridge()

        private var locationBridge: SuperappLocationBridge = DefaultSuperappLocationBridge()

        private var purchasesBridge: DefaultSuperappPurchasesBridge =
            DefaultSuperappPurchasesBridge()

        private var svgQrBridge: SuperappSvgQrBridge = DefaultSuperappSvgQrBridge()

        /**
         * If constructing the default ad bridge throws, the stub is used instead, so building
         * never fails on the ad bridge.
         */
        private var adBridge: SuperappAdBridge =
            kotlin.runCatching { DefaultSuperappAdBridge() }.getOrNull() ?: SuperappAdBridgeStub()

        private var shortcutBridge: SuperappShortcutBridge = DefaultSuperappShortcutBridge()

        /**
         * Not applied when set. It is only handed to the api bridge inside `build`, and it stays
         * empty unless `withApiEndpoint` is called.
         */
        private var apiEndpoint: String = ""

        private var lottieBridge: SuperappLottieBridge = DefaultSuperappLottieBridge()

        private var accountManagerBridge: SuperappAccountManagerBridge = DefaultSuperappAccountManagerBridge()

        /**
         * Each call returns a new `ExternalBridges` that shares the same bridge instances held by
         * this builder.
         */
        fun build(): SuperappKitCommon.ExternalBridges {
            // The endpoint goes to whichever api bridge is current at build time. So `withApi` and
            // `withApiEndpoint` can be called in either order, and a bridge set via `withApi` also
            // has its endpoint overwritten with this value.
            api.setEndpoint(apiEndpoint)

            return SuperappKitCommon.ExternalBridges(
                auth = auth,
                api = api,
                googlePayTapAndPay = googlePayTapAndPay,
                googlePayTransactions = googlePayTransactions,
                analytics = analyticsBridge,
                internalUi = internalUi,
                links = linksBridge,
                svgQr = svgQrBridge,
                location = locationBridge,
                ad = adBridge,
                shortcut = shortcutBridge,
                lottie = lottieBridge,
                purchases = purchasesBridge,
                accountManager = accountManagerBridge
            )
        }

        fun withAccountManagerBridge(accountManagerBridge: SuperappAccountManagerBridge): ExternalBridgesBuilder {
            this.accountManagerBridge = accountManagerBridge
            return this
        }

        fun withAdBridge(adBridge: SuperappAdBridge): ExternalBridgesBuilder {
            this.adBridge = adBridge
            return this
        }

        fun withApi(api: SuperappApiBridge): ExternalBridgesBuilder {
            this.api = api
            return this
        }

        /**
         * Stored only; the call to `setEndpoint` on the api bridge is deferred to `build`.
         */
        fun withApiEndpoint(apiEndpoint: String): ExternalBridgesBuilder {
            this.apiEndpoint = apiEndpoint
            return this
        }

        fun withAuth(auth: SuperappAuthBridge): ExternalBridgesBuilder {
            this.auth = auth
            return this
        }

        fun withGooglePayTapAndPay(googlePayTapAndPay: SuperappGooglePayTapAndPayBridge): ExternalBridgesBuilder {
            this.googlePayTapAndPay = googlePayTapAndPay
            return this
        }

        fun withGooglePayTransactions(googlePayTransactions: SuperappGooglePayTransactionsBridge): ExternalBridgesBuilder {
            this.googlePayTransactions = googlePayTransactions
            return this
        }

        fun withInternalUi(internalUi: SuperappInternalUiBridge): ExternalBridgesBuilder {
            this.internalUi = internalUi
            return this
        }

        fun withLinksBridge(linksBridge: SuperappLinksBridge): ExternalBridgesBuilder {
            this.linksBridge = linksBridge
            return this
        }

        fun withLocationBridge(locationBridge: SuperappLocationBridge): ExternalBridgesBuilder {
            this.locationBridge = locationBridge
            return this
        }

        fun withLottieBridge(lottieBridge: SuperappLottieBridge): ExternalBridgesBuilder {
            this.lottieBridge = lottieBridge
            return this
        }

        fun withShortcutBridge(shortcutBridge: SuperappShortcutBridge): ExternalBridgesBuilder {
            this.shortcutBridge = shortcutBridge
            return this
        }

        /**
         * Despite its name, this replaces the bridge stored in `svgQrBridge`, which `build` passes
         * as `svgQr`.
         */
        fun withSvgBridge(svgQrBridge: SuperappSvgQrBridge): ExternalBridgesBuilder {
            this.svgQrBridge = svgQrBridge
            return this
        }

    }

}
