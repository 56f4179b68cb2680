// Stand-in for VK's API SDK core (com.vk.api.sdk), which no registry serves: only the members its
// callers use. The configuration of a VKApiManager; the API endpoint comes from [domains], else from
// the host of [apiHostProvider].
package com.vk.api.sdk

import android.content.Context
import com.vk.api.sdk.auth.VKAccessTokenProvider
import com.vk.api.sdk.utils.log.DefaultApiLogger
import com.vk.api.sdk.utils.log.Logger

data class VKApiConfig(
    val context: Context,
    val appId: Int = 0,
    val validationHandler: VKApiValidationHandler? = null,
    val deviceId: Lazy<String> = lazy { "" },
    val version: String = DEFAULT_API_VERSION,
    val okHttpProvider: VKOkHttpProvider = VKOkHttpProvider.DefaultProvider(),
    val logger: Logger = DefaultApiLogger(lazy { Logger.LogLevel.NONE }, "VKSdkApi"),
    val language: () -> String = { DEFAULT_LANGUAGE },
    val keyValueStorage: VKKeyValueStorage = VKPreferencesKeyValueStorage(context),
    val domains: () -> Endpoint = { Endpoint() },
    val clientSecret: String = "",
    val externalDeviceId: Lazy<String> = lazy { "" },
    val anonymousToken: Lazy<VKAccessTokenProvider?> = lazy { null },
    val accessTokenRefresher: AccessTokenRefresher? = null,
    val apiHostProvider: () -> String = { DEFAULT_API_DOMAIN },
) {
    val lang: String get() = language()

    val anonymousTokenProvider: Lazy<VKAccessTokenProvider?> get() = anonymousToken

    /**
     * The API endpoint set through [domains], e.g. "https://host/method"; empty when none is set.
     */
    fun customApiEndpoint(): String = domains().apiEndpoint

    /**
     * Where the API methods go: [apiEndpoint] (a base URL such as "https://host/method"), or the
     * default endpoint when it is empty.
     */
    data class Endpoint(val apiEndpoint: String = "")

    fun buildUpon(): Builder = Builder(this)

    /**
     * A copy of a config with some values replaced.
     */
    class Builder(private var config: VKApiConfig) {
        fun setApiHostProvider(provider: () -> String) = apply { config = config.copy(apiHostProvider = provider) }
        fun setClientSecret(clientSecret: String) = apply { config = config.copy(clientSecret = clientSecret) }
        fun setDeviceID(deviceId: String) = apply { config = config.copy(deviceId = lazyOf(deviceId)) }
        fun setOkHttpProvider(provider: VKOkHttpProvider) = apply { config = config.copy(okHttpProvider = provider) }
        fun setExternalDeviceID(externalDeviceId: String?) = apply { config = config.copy(externalDeviceId = lazyOf(externalDeviceId.orEmpty())) }
        fun build(): VKApiConfig = config
    }

    companion object {
        const val DEFAULT_API_VERSION = "5.206"
        const val DEFAULT_LANGUAGE = "en"
        const val DEFAULT_DOMAIN = "vk.com"
        const val DEFAULT_API_DOMAIN = "api.$DEFAULT_DOMAIN"
        const val DEFAULT_OAUTH_DOMAIN = "oauth.$DEFAULT_DOMAIN"
        const val DEFAULT_STATIC_DOMAIN = "static.$DEFAULT_DOMAIN"
        const val DEFAULT_API_ENDPOINT = "https://$DEFAULT_API_DOMAIN/method"
    }
}
