package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.external.call.HttpUrlPostCall
import com.vk.api.external.execute
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.api.sdk.internal.QueryStringGenerator
import com.vk.superapp.api.chain.auth.WebAuthHttpUrlChainCall
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Extends a silent token with the user's password, for it and the tokens other apps provided.
 */
class AuthExtendSilentTokenCommand(
    oauthHost: String,
    private val apiAppId: Int,
    private val silentToken: String,
    private val password: String,
    private val silentTokenUuid: String,
    private val providedTokens: List<String>,
    private val providedUuids: List<String>
) : ApiCommand<VkAuthExtendedSilentToken>() {

    private val url = "https://$oauthHost/extend_silent_token"

    override fun onExecute(manager: VKApiManager): VkAuthExtendedSilentToken {
        val params = mapOf(
            "client_id" to apiAppId.toString(),
            "token" to silentToken,
            "password" to password,
            "uuid" to silentTokenUuid,
            "provided_tokens" to providedTokens.joinToString(","),
            "provided_uuids" to providedUuids.joinToString(",")
        )
        val post = QueryStringGenerator.buildNotSignedQueryString(params, manager.config.version)
        val call = HttpUrlPostCall(
            url = url,
            connectTimeoutMs = SuperappApiCore.debugConfig().authTimeout,
            expectedRetryCount = SuperappApiCore.debugConfig().authRetryCount,
            body = post.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
        )
        val result = manager.execute(call, WebAuthHttpUrlChainCall(manager, call, ""))
        return VkAuthExtendedSilentToken(hash = result.allParams.getValue("hash"))
    }
}
