/*
 * Base for auth commands that POST form-encoded parameters to url and turn the answer into an
 * AuthResult through onAuthResponse. onExecute configures the anonymous token, adds shared
 * parameters to the map that addParam fills, builds an unsigned body and runs it through the
 * manager. Anonymous-token errors refresh the token and retry the whole sequence, up to
 * RETRY_AMOUNT times.
 */
package com.vk.superapp.api.internal

import com.vk.api.external.anonymous.AnonymousTokenRefresher
import com.vk.api.external.call.HttpUrlPostCall
import com.vk.api.external.execute
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.api.sdk.internal.QueryStringGenerator
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.chain.auth.OAuthHttpUrlChainCall
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.core.api.models.AuthAnswer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

abstract class BaseAuthCommand(
    protected val url: String,
    private val clientId: Int,
    private val usingAnonymousToken: Boolean = false
) : ApiCommand<AuthResult>() {

    /**
     * The map holds one value per key and persists across retry attempts, so adding a key again
     * replaces its earlier value.
     */
    private val params = mutableMapOf<String, String>()

    protected open fun getAccessToken(): String? = null

    private fun addCommonParams(config: VKApiConfig) {
        if (usingAnonymousToken) {
            val tokenProvider = config.anonymousTokenProvider.value
            // In anonymous mode, the token is sent only if the provider reports it as used;
            // otherwise the client id and the app secret are sent instead.
            if (tokenProvider?.isUsed == true) {
                addParam("anonymous_token", tokenProvider.token)
            } else {
                addParam("client_id", clientId.toString())
                addParam("client_secret", SuperappApiCore.apiAppSecret)
            }
        } else {
            addParam("client_id", clientId.toString())
        }

        addParam("https", "1")
        addParam("v", config.version)
        addParam("lang", config.lang)
        // device_id is added only when the config holds a non-empty value.
        if (config.deviceId.value.isNotEmpty()) {
            addParam("device_id", config.deviceId.value)
        }
        for ((key, value) in RegistrationStatParamsFactory().analyticParams) {
            addParam(key, value)
        }
    }

    private fun createPostCall(config: VKApiConfig): HttpUrlPostCall {
        // The body is built unsigned, and getAccessToken() lets a subclass attach a token, which
        // is null by default.
        val post = QueryStringGenerator.buildNotSignedQueryString(
            params,
            config.version,
            getAccessToken(),
            config.appId,
            null,
            false,
            emptyList(),
            false
        )
        return HttpUrlPostCall(
            url,
            SuperappApiCore.debugConfig().authTimeout,
            SuperappApiCore.debugConfig().authRetryCount,
            post.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
        )
    }

    fun addParam(key: String, value: String?): BaseAuthCommand {
        // A null value is skipped, leaving any earlier value for that key in place; the method
        // returns this so calls can be chained.
        value?.let { params[key] = it }
        return this
    }

    @Throws(InterruptedException::class)
    final override fun onExecute(manager: VKApiManager): AuthResult {
        val config = manager.config

        val anonymousTokenRefresher = AnonymousTokenRefresher(manager)
        // Example: two InvalidAnonymousTokenException in a row followed by a success returns on
        // the third pass, while three such failures fall through to UnknownException. Any other
        // exception propagates at once.
        for (i in 0 until RETRY_AMOUNT) {
            try {
                anonymousTokenRefresher.configureAnonymousToken()

                addCommonParams(config)
                val post = createPostCall(config)

                return onAuthResponse(
                    manager.execute(
                        post,
                        OAuthHttpUrlChainCall(
                            manager,
                            manager.executor,
                            post,
                        )
                    )
                )
            } catch (ex: AuthException.InvalidAnonymousTokenException) {
                // An invalid token is refreshed with false and an expired one with true, and then
                // the loop retries.
                anonymousTokenRefresher.updateAnonymousToken(false)
            } catch (ex: AuthException.ExpiredAnonymousTokenException) {
                anonymousTokenRefresher.updateAnonymousToken(true)
            }
        }

        throw AuthException.UnknownException()
    }

    abstract fun onAuthResponse(authAnswer: AuthAnswer): AuthResult

    companion object {
        const val RETRY_AMOUNT = 3

        const val OK_CODE = 200
    }
}
