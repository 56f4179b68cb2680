/*
 * Asks the OAuth host's get_hashes endpoint for a nonce. It identifies the caller either by client
 * id and secret or by an anonymous token, and adds the device id when one is set. These parameters
 * are encoded as an unsigned form body and posted with the timeout and retry count from the debug
 * config. The call goes through WebAuthHttpUrlChainCall, and the "nonce" value is read from the
 * response.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.external.call.HttpUrlPostCall
import com.vk.api.external.execute
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.api.sdk.internal.QueryStringGenerator
import com.vk.superapp.api.chain.auth.WebAuthHttpUrlChainCall
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthHashes

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class AuthGetHashes(
    oauthHost: String,
    private val clientId: Int,
    private val clientSecret: String,
    private val anonymousToken: String?,
) : ApiCommand<VkAuthHashes>() {

    private val url = "https://$oauthHost/get_hashes"

    @OptIn(ExperimentalStdlibApi::class)
    override fun onExecute(manager: VKApiManager): VkAuthHashes {
        val params = buildMap {
            // Exactly one way of identifying the caller is sent: when an anonymous token is
            // present, the client id and secret are left out.
            if (anonymousToken == null) {
                put("client_id", clientId.toString())
                put("client_secret", clientSecret)
            } else {
                put("anonymous_token", anonymousToken)
            }
            // An empty device id is not sent at all.
            if (manager.config.deviceId.value.isNotEmpty()) {
                put("device_id", manager.config.deviceId.value)
            }
        }.let {
            QueryStringGenerator.buildNotSignedQueryString(
                it,
                manager.config.version,
                null,
                0,
            )
        }
        val call = HttpUrlPostCall(
            url = url,
            connectTimeoutMs = SuperappApiCore.debugConfig().authTimeout,
            expectedRetryCount = SuperappApiCore.debugConfig().authRetryCount,
            body = params.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
        )
        val chain = WebAuthHttpUrlChainCall(manager, call, "")
        val result = manager.execute(call = call, chain = chain)
        // getValue throws NoSuchElementException when the response has no "nonce" parameter.
        return VkAuthHashes(nonce = result.allParams.getValue("nonce"))
    }
}
