/*
 * Holds the SDK-wide setup in one singleton and serves values derived from it. The SuperappConfig
 * passed to init supplies an ApiProvider, which builds the VKApiManager; that manager's config
 * supplies app id, secret, version, device ids and endpoint. Most other members read straight from
 * the SuperappConfig or from that API config. init must run before anything touches config. The
 * lazy members keep what they first compute, so a later init does not change them.
 */
package com.vk.superapp.api.core

import android.content.Context
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.auth.VKAccessTokenProvider
import com.vk.api.sdk.utils.activeAccessToken
import com.vk.core.apps.BuildInfo
import com.vk.superapp.api.BaseLoader
import com.vk.superapp.api.host.SuperappVkHost
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.api.ApiProvider
import com.vk.superapp.core.vendor.SuperappDeviceIdProvider
import io.reactivex.rxjava3.core.Observable
import okhttp3.HttpUrl

public object SuperappApiCore {

    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var config: SuperappConfig
    private val apiProvider: ApiProvider by lazy { config.apiProvider }

    /**
     * Built once, on first use, from the provider of the config that was current then.
     */
    public val apiManager: VKApiManager by lazy { apiProvider.provide() }

    public val anonymousTokenProvider: VKAccessTokenProvider? by lazy { apiManager.config.anonymousTokenProvider.value }
    internal val apiConfig: VKApiConfig by lazy { apiManager.config }

    /**
     * Stored as a lambda rather than a result, so each call checks the credentials held at that
     * moment.
     */
    public val loggedInStateProvider: () -> Boolean = { isLoggedIn() }

    /**
     * Lazy, so that appContext is read only on first use after init.
     */
    private val vkHost: SuperappVkHost by lazy { SuperappVkHost(config.appContext) }

    /**
     * The loader is given a function that returns the API config, not the config object itself.
     */
    private val baseLoader: BaseLoader by lazy { BaseLoader { apiManager.config } }

    public fun init(config: SuperappConfig) {
        this.config = config
    }

    public fun getApplicationContext(): Context = config.appContext

    public fun getApiUrl(): String = config.debugConfig.debugApiHost()

    public val adUrl: HttpUrl get() = config.adConfig.url

    /**
     * An empty custom endpoint falls back to the default, so "" yields
     * VKApiConfig.DEFAULT_API_ENDPOINT.
     */
    public fun getApiEndpoint(): String =
        apiConfig.customApiEndpoint().takeIf { it.isNotEmpty() } ?: VKApiConfig.DEFAULT_API_ENDPOINT

    public fun getApiAppId(): Int = apiConfig.appId

    public fun getApiAppSecret(): String = apiConfig.clientSecret

    public fun getApiVersion(): String = apiConfig.version

    public fun getDeviceId(): String = apiConfig.deviceId.value

    public fun getExternalDeviceId(): String = apiConfig.externalDeviceId.value

    public fun getSakVersion(): String = config.sakLibVersion

    /**
     * Joins each key and value with a dot and the entries with commas, so {a=1, b=2} gives
     * "a.1,b.2". A missing provider, a null map or an empty map gives null.
     */
    public fun getServiceGroup(): String? = config.serviceGroupMapProvider?.serviceGroups?.let {
        if (it.isNotEmpty()) {
            it.entries.joinToString(",") { entry -> "${entry.key}.${entry.value}" }
        } else {
            null
        }
    }

    public fun addVKHostListenerInternal(listener: (String) -> Unit) {
        vkHost.addChangeListener(listener)
    }

    public fun removeVKHostListenerInternal(listener: (String) -> Unit) {
        vkHost.removeChangeListener(listener)
    }

    public fun getVKHostInternal(): String = vkHost.get()

    public fun setVKHostInternal(host: String) {
        vkHost.set(host)
    }

    public fun getExecutorProvider(): SuperappConfig.ExecutorProvider = config.executorProvider

    public val staticHost: String get() = config.debugConfig.staticHost()

    public fun getOauthTokenHost(): String = config.debugConfig.debugOAuthTokenHost()

    public fun getOauthHost(): String = config.debugConfig.debugOAuthHost()

    public fun ignoreAccessToken(accessToken: String?) {
        apiManager.ignoreAccessToken(accessToken)
    }

    public fun getVendorDeviceIdProviders(): List<SuperappDeviceIdProvider> = config.vendorConfig.deviceIdProviders

    public fun loadFromUrl(url: String): Observable<ByteArray> = baseLoader.load(url)

    public fun getDebugCrashes(): Boolean = config.debugConfig.debugCrashes

    /**
     * Billing is reported only for a Google Play build that is not a beta app.
     */
    public fun hasInAppBilling(): Boolean = BuildInfo.isGooglePlayBuild() && !BuildInfo.isBetaApp()

    public fun debugConfig(): SuperappConfig.DebugConfig = config.debugConfig

    /**
     * Logged in means the active access token in the executor's current credentials is non-empty.
     */
    internal fun isLoggedIn(): Boolean =
        apiManager.executor.credentials.value.activeAccessToken().isNotEmpty()

    // The same values as their getters, for the callers that read them as properties.
    public val apiAppId: Int @JvmName("apiAppId") get() = getApiAppId()
    public val apiAppSecret: String @JvmName("apiAppSecret") get() = getApiAppSecret()
    public val deviceId: String @JvmName("deviceId") get() = getDeviceId()
    public val oauthHost: String @JvmName("oauthHost") get() = getOauthHost()
    public val oauthTokenHost: String @JvmName("oauthTokenHost") get() = getOauthTokenHost()
    public val applicationContext: Context @JvmName("applicationContext") get() = getApplicationContext()
    public val executorProvider: SuperappConfig.ExecutorProvider @JvmName("executorProvider") get() = getExecutorProvider()
    public val debugCrashes: Boolean @JvmName("debugCrashes") get() = getDebugCrashes()

    /**
     * Not cached, so each read reflects the config set at that time.
     */
    public val isUseCodeFlow: Boolean
        get() = config.isUseCodeFlow
}
