/*
 * Holds the arguments for an OAuth token request and turns the optional ones into a string
 * parameter map. The private constructor means instances come only from the two factories.
 * createForVkUi fills the client, scope, redirect, display and response fields, with defaults.
 * createForWat sets only the token, the secret and an optional webview refresh token. accessToken
 * and secret are kept as properties but never put into the map.
 */
package com.vk.superapp.api.states

import com.vk.api.sdk.auth.VKAuthParams

class VkGetOauthTokenArgs private constructor(
    val accessToken: String,
    val secret: String?,
    val clientId: Long?,
    val scope: String?,
    val redirectUrl: String?,
    val sourceUrl: String?,
    val display: String?,
    val responseType: String?,
    val groupId: Long?,
    val revoke: Boolean,
    val skipConsent: Boolean,
    val webViewRefreshToken: String?
) {

    /**
     * Adds a key only when its value is non-null, and adds each flag as "1" only when it is true.
     * For example, createForWat(token, secret) with no refresh token gives an empty map.
     */
    fun toMap(): Map<String, String> {
        return HashMap<String, String>(11)
            .also {
                if (clientId != null) it["client_id"] = clientId.toString()
                if (scope != null) it["scope"] = scope
                if (redirectUrl != null) it["redirect_uri"] = redirectUrl
                if (sourceUrl != null) it["source_url"] = sourceUrl
                if (display != null) it["display"] = display
                if (responseType != null) it["response_type"] = responseType
                // The single groupId goes under the plural key group_ids, as its decimal string.
                if (groupId != null) it["group_ids"] = groupId.toString()
                if (revoke) it["revoke"] = "1"
                if (skipConsent) it["skip_consent"] = "1"
                if (webViewRefreshToken != null) it["webview_refresh_token"] = webViewRefreshToken
            }
    }

    companion object {

        /**
         * With the defaults, toMap for clientId 7 and scope "friends" has client_id "7", scope,
         * redirect_uri, display "android" and response_type "token". It adds source_url only when
         * one is given.
         */
        fun createForVkUi(
            accessToken: String,
            secret: String?,
            clientId: Long,
            scope: String,
            redirectUrl: String = VKAuthParams.DEFAULT_REDIRECT_URL,
            sourceUrl: String?,
            display: String = "android",
            responseType: String = "token",
            groupId: Long? = null,
            revoke: Boolean = false,
            skipConsent: Boolean = false
        ): VkGetOauthTokenArgs {
            return VkGetOauthTokenArgs(
                accessToken = accessToken,
                secret = secret,
                clientId = clientId,
                scope = scope,
                redirectUrl = redirectUrl,
                sourceUrl = sourceUrl,
                display = display,
                responseType = responseType,
                groupId = groupId,
                revoke = revoke,
                skipConsent = skipConsent,
                webViewRefreshToken = null
            )
        }

        /**
         * Every request field except the refresh token is unset, so toMap gives at most the
         * webview_refresh_token key.
         */
        fun createForWat(
            accessToken: String,
            secret: String?,
            webViewRefreshToken: String? = null
        ): VkGetOauthTokenArgs {
            return VkGetOauthTokenArgs(
                accessToken = accessToken,
                secret = secret,
                clientId = null,
                scope = null,
                redirectUrl = null,
                sourceUrl = null,
                display = null,
                responseType = null,
                groupId = null,
                revoke = false,
                skipConsent = false,
                webViewRefreshToken = webViewRefreshToken
            )
        }
    }
}
