package com.vk.api.external.anonymous

import android.net.Uri
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.VKHost
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * Gets the manager's anonymous token from the OAuth host (get_anonym_token, with the app's id and
 * secret) when there is none, or when the API refused the one it had.
 */
class AnonymousTokenRefresher(private val manager: VKApiManager) {

    private val provider: AnonymousTokenProvider?
        get() = manager.config.anonymousTokenProvider.value as? AnonymousTokenProvider

    @Throws(IOException::class)
    fun configureAnonymousToken() {
        val provider = provider ?: return
        if (provider.token.isNullOrEmpty()) fetch(provider, sign = true)
    }

    /**
     * @param expired - the token expired (it is fetched and signed again); else it was refused,
     * and the new one is kept unsigned
     */
    @Throws(IOException::class)
    fun updateAnonymousToken(expired: Boolean) {
        val provider = provider ?: return
        provider.clear()
        fetch(provider, sign = expired)
    }

    private fun fetch(provider: AnonymousTokenProvider, sign: Boolean) {
        val config = manager.config
        val body = FormBody.Builder()
            .add("client_id", config.appId.toString())
            .add("client_secret", config.clientSecret)
            .add("v", config.version)
            .apply { config.deviceId.value.takeIf { it.isNotEmpty() }?.let { add("device_id", it) } }
            .build()
        val request = Request.Builder().url(oauthUrl()).post(body).build()
        val answer = manager.executor.executeRequest(request).use { manager.executor.readResponse(it) }
            ?: throw IOException("Empty response of get_anonym_token")
        val json = JSONObject(answer)
        val token = json.optString("token")
        if (token.isEmpty()) throw IOException("No anonymous token: ${json.optString("error_description", answer)}")
        provider.setToken(token, json.optLong("expired_at", 0L), sign)
    }

    /**
     * The OAuth host sits beside a custom API endpoint (as on a server of one's own), else on the
     * current host's oauth domain.
     */
    private fun oauthUrl(): String {
        val endpoint = manager.config.customApiEndpoint()
        if (endpoint.isNotEmpty()) {
            val uri = Uri.parse(endpoint)
            return "${uri.scheme}://${uri.encodedAuthority}/get_anonym_token"
        }
        return "https://oauth.${VKHost.host}/get_anonym_token"
    }
}
