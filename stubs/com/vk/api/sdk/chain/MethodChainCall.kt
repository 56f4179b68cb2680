// Stand-in for VK's API SDK core (com.vk.api.sdk.chain): the last link, which sends the method and
// turns its answer into the result or a VKApiExecutionException.
package com.vk.api.sdk.chain

import com.vk.api.sdk.VKApiJSONResponseParser
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.okhttp.OkHttpExecutor
import com.vk.api.sdk.okhttp.OkHttpMethodCall
import org.json.JSONException
import org.json.JSONObject

open class MethodChainCall<T : Any>(
    manager: VKApiManager,
    private val okHttpExecutor: OkHttpExecutor,
    val callBuilder: OkHttpMethodCall.Builder,
    private val defaultDeviceId: String,
    private val defaultLang: String,
    private val parser: VKApiJSONResponseParser<T>?,
) : ChainCall<T>(manager) {

    override fun call(args: ChainArgs): T {
        if (args.hasCaptcha()) {
            callBuilder.args("captcha_sid", args.captchaSid)
            callBuilder.args("captcha_key", args.captchaKey)
        }
        if (!callBuilder.args.containsKey("device_id") && defaultDeviceId.isNotEmpty()) {
            callBuilder.args("device_id", defaultDeviceId)
        }
        if (!callBuilder.args.containsKey("lang")) {
            callBuilder.args("lang", defaultLang)
        }
        val call = callBuilder.build()
        val body = okHttpExecutor.execute(call)
        val json = try {
            JSONObject(body)
        } catch (e: JSONException) {
            throw VKApiException("Illegal response of ${call.method}: $body", e)
        }
        json.optJSONObject("error")?.let { throw VKApiExecutionException.parse(it, call.method) }
        json.optJSONArray("execute_errors")?.let { errors ->
            val list = (0 until errors.length()).map { VKApiExecutionException.parse(errors.getJSONObject(it), call.method) }
            throw VKApiExecutionException.parseExecuteErrors(list, call.method)
        }
        @Suppress("UNCHECKED_CAST")
        return parser?.parse(json) ?: (Unit as T)
    }
}
