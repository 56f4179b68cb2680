package com.vk.superapp.core

import android.app.Application
import com.vk.api.sdk.VKApiConfig
import com.vk.superapp.core.api.ApiProvider
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import com.vk.superapp.core.vendor.SuperappDeviceIdProvider
import java.io.File
import java.util.concurrent.ExecutorService
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor

/**
 * The superapp kit's settings: the app it runs in, where the API comes from, the hosts it talks to
 * and the threads it works on. Made by [Builder].
 */
class SuperappConfig private constructor(
    val appContext: Application,
    val appInfo: AppInfo,
    val apiProvider: ApiProvider,
    val debugConfig: DebugConfig,
    val adConfig: AdConfig,
    val executorProvider: ExecutorProvider,
    val vendorConfig: VendorConfig,
    val anonymousFeatureSettings: AnonymousFeatureSettings,
    val serviceGroupMapProvider: ServiceGroupMapProvider?,
    val browserConfig: BrowserConfig,
    val externalDir: File,
    val isUseCodeFlow: Boolean,
    val isPublic: Boolean
) {
    /**
     * The version of this kit, sent with its statistics.
     */
    val sakLibVersion: String = SAK_VERSION

    /**
     * The app the kit runs in, as the API knows it.
     */
    data class AppInfo(
        val appName: String,
        val appId: String,
        val versionName: String,
        val appVersion: String = versionName
    )

    /**
     * The hosts the kit talks to and how it logs. Each host is a name with an optional port, e.g.
     * "api.vk.com" or "127.0.0.1:8080".
     */
    data class DebugConfig(
        private val apiHost: String = VKApiConfig.DEFAULT_API_DOMAIN,
        private val staticHostName: String = VKApiConfig.DEFAULT_STATIC_DOMAIN,
        private val oauthHost: String = VKApiConfig.DEFAULT_OAUTH_DOMAIN,
        private val oauthTokenHost: String = oauthHost,
        val authTimeout: Long = 15_000L,
        val authRetryCount: Int = 3,
        val enableLogging: Boolean = false,
        val enableVKCLogs: Boolean = false,
        val debugCrashes: Boolean = false,
        val addDebugCountry: Boolean = false,
        val statInstantSend: Boolean = false,
        val debugInterceptors: List<Interceptor> = emptyList()
    ) {
        fun debugApiHost(): String = apiHost

        fun staticHost(): String = staticHostName

        fun debugOAuthHost(): String = oauthHost

        fun debugOAuthTokenHost(): String = oauthTokenHost
    }

    /**
     * Where the ad requests of mini apps go.
     */
    data class AdConfig(val url: HttpUrl = "https://ads.${VKApiConfig.DEFAULT_DOMAIN}/mobile/".toHttpUrl())

    /**
     * The threads the kit runs its background work on.
     */
    interface ExecutorProvider {
        val lowPriorityExecutor: ExecutorService
        val computationExecutor: ExecutorService

        fun newSingleThreadExecutor(
            threadName: String,
            priorityValue: Int = Thread.NORM_PRIORITY,
            keepAliveTimeMs: Long = 0L
        ): ExecutorService
    }

    /**
     * What the device maker adds: other ways to learn the device's id.
     */
    data class VendorConfig(val deviceIdProviders: List<SuperappDeviceIdProvider> = emptyList())

    /**
     * The feature toggles asked for before the user signs in.
     */
    data class AnonymousFeatureSettings(val toggles: List<String> = emptyList())

    /**
     * The service groups the app belongs to, sent with the statistics as "key.value" pairs.
     */
    interface ServiceGroupMapProvider {
        val serviceGroups: Map<String, String>
    }

    /**
     * How the mini app browser behaves.
     */
    data class BrowserConfig(val isDebugWebViewEnabled: Boolean = false)

    class Builder(private val app: Application) {
        private var appInfo: AppInfo? = null
        private var apiProvider: ApiProvider? = null
        private var debugConfig = DebugConfig()
        private var executorProvider: ExecutorProvider? = null
        private var vendorConfig = VendorConfig()
        private var anonymousFeatureSettings = AnonymousFeatureSettings()
        private var serviceGroupMapProvider: ServiceGroupMapProvider? = null
        private var browserConfig = BrowserConfig()
        private var externalDir: File? = null
        private var isUseCodeFlow = false
        private var isPublic = false

        fun setApplicationInfo(appInfo: AppInfo) = apply { this.appInfo = appInfo }

        fun setApiProvider(apiProvider: ApiProvider) = apply { this.apiProvider = apiProvider }

        fun setDebugConfig(debugConfig: DebugConfig) = apply { this.debugConfig = debugConfig }

        fun optExecutorProvider(executorProvider: ExecutorProvider) = apply { this.executorProvider = executorProvider }

        fun optVendorConfig(vendorConfig: VendorConfig) = apply { this.vendorConfig = vendorConfig }

        fun optAnonymousFeatureSettings(settings: AnonymousFeatureSettings) = apply { anonymousFeatureSettings = settings }

        fun optServiceGroupMapProvider(provider: ServiceGroupMapProvider) = apply { serviceGroupMapProvider = provider }

        fun setBrowserConfig(browserConfig: BrowserConfig) = apply { this.browserConfig = browserConfig }

        fun setExternalDir(externalDir: File) = apply { this.externalDir = externalDir }

        fun setUseCodeFlow(isUseCodeFlow: Boolean) = apply { this.isUseCodeFlow = isUseCodeFlow }

        fun setPublic(isPublic: Boolean) = apply { this.isPublic = isPublic }

        /**
         * The app info and the API provider must have been set.
         */
        fun build(): SuperappConfig = SuperappConfig(
            appContext = app,
            appInfo = checkNotNull(appInfo) { "Set the application info" },
            apiProvider = checkNotNull(apiProvider) { "Set the API provider" },
            debugConfig = debugConfig,
            adConfig = AdConfig(),
            executorProvider = executorProvider ?: VkBaseExecutorProvider(),
            vendorConfig = vendorConfig,
            anonymousFeatureSettings = anonymousFeatureSettings,
            serviceGroupMapProvider = serviceGroupMapProvider,
            browserConfig = browserConfig,
            externalDir = externalDir ?: app.filesDir,
            isUseCodeFlow = isUseCodeFlow,
            isPublic = isPublic
        )
    }

    private companion object {
        const val SAK_VERSION = "1.0"
    }
}
