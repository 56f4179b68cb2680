package com.vk.api.external

import com.vk.api.external.okhttp.AnonymousOkHttpMethodCall
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.okhttp.OkHttpExecutor
import com.vk.api.sdk.okhttp.OkHttpMethodCall
import okhttp3.Headers

/**
 * Signs each call with the token the call itself carries, if any: a call may remove the token or
 * bring its own instead of the user's.
 */
open class AnonymousOkHttpExecutor(config: VKApiConfig) : OkHttpExecutor(config) {

    override fun accessTokenFor(call: OkHttpMethodCall): String? {
        if (call is AnonymousOkHttpMethodCall) {
            if (call.forceRemoveAccessToken) return null
            call.requestAccessToken?.let { return it }
        }
        return super.accessTokenFor(call)
    }

    /**
     * The raw answer to a post outside the API endpoint.
     */
    data class SuperMethodResponse(
        val data: String?,
        val headers: Headers,
        val code: Int,
        val url: String,
    )
}
