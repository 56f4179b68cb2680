package com.vk.api.external

import com.vk.api.external.chain.AccessTokenRefreshChainCall
import com.vk.api.external.okhttp.AnonymousOkHttpMethodCall
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiJSONResponseParser
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.ChainCall
import com.vk.api.sdk.okhttp.OkHttpExecutor
import com.vk.api.sdk.okhttp.OkHttpMethodCall

/**
 * The API manager of the SDK's own calls: calls carry their own token or go anonymous, and an
 * expired token is refreshed once before the call fails.
 */
open class ExternalApiManager(config: VKApiConfig) : VKApiManager(config) {

    override fun createExecutor(): OkHttpExecutor = AnonymousOkHttpExecutor(config)

    override fun createCallBuilder(): OkHttpMethodCall.Builder = AnonymousOkHttpMethodCall.Builder()

    override fun <T : Any> createMethodChainCall(
        builder: OkHttpMethodCall.Builder,
        parser: VKApiJSONResponseParser<T>?,
    ): ChainCall<T> = SuperMethodChainCall(this, executor, builder, config.deviceId.value, config.lang, parser)

    override fun <T> wrapChain(chain: ChainCall<T>): ChainCall<T> = AccessTokenRefreshChainCall(this, chain, REFRESH_RETRY_COUNT)

    private companion object {
        const val REFRESH_RETRY_COUNT = 1
    }
}
