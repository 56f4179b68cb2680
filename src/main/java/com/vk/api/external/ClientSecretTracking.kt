package com.vk.api.external

import com.vk.api.sdk.auth.VKAccessTokenProvider
import com.vk.api.sdk.okhttp.OkHttpMethodCall
import com.vk.api.sdk.utils.log.Logger

/**
 * Logs each anonymous method that went out with client id and secret instead of an anonymous
 * token, and why.
 */
internal fun SuperMethodChainCall<*>.trackClientIdClientSecretMethods(
    provider: VKAccessTokenProvider?,
    builder: OkHttpMethodCall.Builder,
) {
    val reason = when {
        provider == null -> "no anonymous token provider"
        !provider.isUsed -> "anonymous token provider unused"
        provider.token.isNullOrEmpty() -> "no anonymous token"
        else -> "auth removed"
    }
    manager.config.logger.log(Logger.LogLevel.DEBUG, "${builder.method} signed with client id and secret: $reason")
}
