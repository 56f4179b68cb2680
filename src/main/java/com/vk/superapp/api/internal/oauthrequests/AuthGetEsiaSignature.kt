package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.external.call.HttpUrlPostCall
import com.vk.api.external.execute
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.api.sdk.internal.QueryStringGenerator
import com.vk.superapp.api.chain.auth.WebAuthHttpUrlChainCall
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkEsiaSignature
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Gets the signature a sign-in through the state services portal starts with.
 */
class AuthGetEsiaSignature(
    oauthHost: String,
    private val apiAppId: Int,
    private val apiAppSecret: String
) : ApiCommand<VkEsiaSignature>() {

    private val url = "https://$oauthHost/get_esia_signature"

    override fun onExecute(manager: VKApiManager): VkEsiaSignature {
        val post = QueryStringGenerator.buildNotSignedQueryString(
            mapOf("client_id" to apiAppId.toString(), "client_secret" to apiAppSecret),
            manager.config.version
        )
        val call = HttpUrlPostCall(
            url = url,
            connectTimeoutMs = SuperappApiCore.debugConfig().authTimeout,
            expectedRetryCount = SuperappApiCore.debugConfig().authRetryCount,
            body = post.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
        )
        val params = manager.execute(call, WebAuthHttpUrlChainCall(manager, call, "")).allParams
        return VkEsiaSignature(
            timestamp = params.getValue("timestamp"),
            scope = params.getValue("scope"),
            state = params.getValue("state"),
            secret = params.getValue("client_secret")
        )
    }
}
