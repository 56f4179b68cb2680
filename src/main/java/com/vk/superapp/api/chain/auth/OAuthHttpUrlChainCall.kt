package com.vk.superapp.api.chain.auth

import com.vk.api.external.call.HttpUrlPostCall
import com.vk.api.external.execute
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.ChainArgs
import com.vk.api.sdk.chain.ChainCall
import com.vk.api.sdk.okhttp.OkHttpExecutor
import com.vk.superapp.core.api.models.AuthAnswer
import java.io.IOException
import org.json.JSONObject

/**
 * Posts a sign-in to the OAuth host and reads its answer, a refusal included.
 */
class OAuthHttpUrlChainCall(
    manager: VKApiManager,
    private val executor: OkHttpExecutor,
    private val call: HttpUrlPostCall
) : ChainCall<AuthAnswer>(manager) {

    override fun call(args: ChainArgs): AuthAnswer {
        val body = executor.execute(call, args).data ?: throw IOException("Empty answer of ${call.url}")
        return AuthAnswer.parse(JSONObject(body))
    }
}
