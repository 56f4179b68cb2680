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
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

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

    /**
     * Posts [call] as multipart form data (files read through the app's content resolver), tries
     * again up to its retry count on an I/O error, and parses the JSON answer.
     */
    @Throws(Exception::class)
    fun <T> execute(call: VKHttpPostCall, listener: VKApiProgressListener?, parser: VKApiJSONResponseParser<T>): T {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        call.args.forEach { (key, value) -> body.addFormDataPart(key, value) }
        call.files.forEach { (key, file) ->
            val bytes = config.context.contentResolver.openInputStream(file.first)?.use { it.readBytes() }
                ?: throw IOException("Cannot read ${file.first}")
            body.addFormDataPart(key, file.second, bytes.toRequestBody())
        }
        val request = Request.Builder().url(call.url).post(body.build()).build()
        val client = config.okHttpProvider.getClient().newBuilder()
            .apply { if (call.timeout > 0) callTimeout(call.timeout, TimeUnit.MILLISECONDS) }
            .build()
        var attempt = 0
        while (true) {
            try {
                val answer = client.newCall(request).execute().use { it.body?.string() }
                    ?: throw IOException("Empty answer of ${call.url}")
                return parser.parse(JSONObject(answer))
            } catch (e: IOException) {
                if (++attempt > call.retryCount) throw e
            }
        }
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
