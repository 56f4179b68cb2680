package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.external.call.HttpUrlPostCall
import com.vk.api.external.execute
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.internal.ApiCommand
import com.vk.api.sdk.internal.QueryStringGenerator
import com.vk.superapp.api.chain.auth.WebAuthHttpUrlChainCall
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.states.VkGetOauthTokenArgs
import com.vk.superapp.core.api.models.WebAuthAnswer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Asks the OAuth host's authorize page for a mini app's token, signed with the user's token; the
 * token comes back under the [accessToken] key.
 */
class WebAuthApiCommand(
    private val oauthUrl: String,
    private val params: VkGetOauthTokenArgs,
    private val accessToken: String
) : ApiCommand<WebAuthAnswer>() {

    override fun onExecute(manager: VKApiManager): WebAuthAnswer {
        val post = QueryStringGenerator.buildNotSignedQueryString(params.toMap(), manager.config.version, params.accessToken)
        val call = HttpUrlPostCall(
            url = oauthUrl,
            connectTimeoutMs = SuperappApiCore.debugConfig().authTimeout,
            expectedRetryCount = SuperappApiCore.debugConfig().authRetryCount,
            body = post.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
        )
        return manager.execute(call, WebAuthHttpUrlChainCall(manager, call, accessToken))
    }
}
