// Stand-in for VK's API SDK core (com.vk.api.sdk): runs API calls through a chain of links that
// ends in the OkHttp executor; the endpoint and credentials come from the config.
package com.vk.api.sdk

import com.vk.api.sdk.chain.ChainArgs
import com.vk.api.sdk.chain.ChainCall
import com.vk.api.sdk.chain.MethodChainCall
import com.vk.api.sdk.exceptions.UnableToRefreshAccessTokenException
import com.vk.api.sdk.okhttp.OkHttpExecutor
import com.vk.api.sdk.okhttp.OkHttpMethodCall
import com.vk.api.sdk.utils.activeUserId

open class VKApiManager(val config: VKApiConfig) {

    val executor: OkHttpExecutor by lazy { createExecutor() }

    val accessTokenRefreshActionInternal = AccessTokenRefreshAction(this)

    @Volatile
    var illegalCredentialsListener: VKApiIllegalCredentialsListener? = null
        private set

    protected open fun createExecutor(): OkHttpExecutor = OkHttpExecutor(config)

    fun setCredentials(credentials: List<VKApiCredentials>) = executor.setCredentials(lazyOf(credentials))

    fun setCredentials(credentials: Lazy<List<VKApiCredentials>>) = executor.setCredentials(credentials)

    fun ignoreAccessToken(accessToken: String?) = executor.ignoreAccessToken(accessToken)

    fun setIllegalCredentialsListener(listener: VKApiIllegalCredentialsListener?) {
        illegalCredentialsListener = listener
    }

    @Throws(Exception::class)
    fun <T : Any> execute(call: VKMethodCall, parser: VKApiJSONResponseParser<T>?): T {
        val builder = createCallBuilder().from(call)
        return execute(wrapChain(createMethodChainCall(builder, parser)))
    }

    protected open fun createCallBuilder(): OkHttpMethodCall.Builder = OkHttpMethodCall.Builder()

    @Throws(Exception::class)
    fun <T> execute(chain: ChainCall<T>): T = chain.call(ChainArgs())

    protected open fun <T : Any> createMethodChainCall(
        builder: OkHttpMethodCall.Builder,
        parser: VKApiJSONResponseParser<T>?,
    ): ChainCall<T> = MethodChainCall(this, executor, builder, config.deviceId.value, config.lang, parser)

    /**
     * The links that run around the method call; none here.
     */
    protected open fun <T> wrapChain(chain: ChainCall<T>): ChainCall<T> = chain

    /**
     * Asks the config's refresher for new tokens, installs them and runs the chain again.
     */
    class AccessTokenRefreshAction(private val manager: VKApiManager) {
        @Volatile
        private var forced = false

        fun activateForce() {
            forced = true
        }

        @Throws(Exception::class)
        fun <T> refresh(chain: ChainCall<T>, args: ChainArgs): T {
            val refresher = manager.config.accessTokenRefresher
                ?: throw UnableToRefreshAccessTokenException(
                    isCritical = forced,
                    uid = manager.executor.credentials.value.activeUserId(),
                    message = "No access token refresher"
                )
            forced = false
            val result = refresher.refresh()
            manager.setCredentials(result.passedTokens.map {
                VKApiCredentials(it.accessToken, it.secret, it.expiresInSec, it.createdMs, it.userId)
            })
            return chain.call(args)
        }
    }
}
