package com.vk.superapp.api.chain.auth

import com.vk.api.external.call.HttpUrlPostCall
import com.vk.api.external.execute
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.ChainArgs
import com.vk.api.sdk.chain.ChainCall
import com.vk.superapp.core.api.models.AuthAnswer
import com.vk.superapp.core.api.models.WebAuthAnswer
import com.vk.superapp.api.internal.oauthrequests.AuthCommandHelper
import java.io.IOException
import org.json.JSONObject

/**
 * Posts to the OAuth host for a web page's token and reads every field it answered; the token is
 * the field named [tokenKey]. A refusal is thrown.
 */
class WebAuthHttpUrlChainCall(
    manager: VKApiManager,
    private val call: HttpUrlPostCall,
    private val tokenKey: String
) : ChainCall<WebAuthAnswer>(manager) {

    override fun call(args: ChainArgs): WebAuthAnswer {
        val body = manager.executor.execute(call, args).data ?: throw IOException("Empty answer of ${call.url}")
        val json = JSONObject(body)
        if (json.has("error")) throw AuthCommandHelper.toException(AuthAnswer.parse(json))
        val params = json.keys().asSequence().associateWith { json.get(it).toString() }
        return WebAuthAnswer(accessToken = params[tokenKey].orEmpty(), allParams = params)
    }
}
