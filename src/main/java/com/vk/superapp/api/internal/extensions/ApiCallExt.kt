package com.vk.superapp.api.internal.extensions

import com.vk.common.api.generated.ApiMethodCall
import com.vk.core.util.JSONObjectGsonReader
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

/**
 * Prepares a request to go out without the user's token: adds registration analytics params,
 * strips the access token and marks it anonymous.
 */
internal fun <T> WebApiRequest<T>.addBaseAuthParams() {
    addRegistrationStatsFields()
    forceRemoveAccessToken(true)
    allowNoAuth()
    setAnonymous(true)
}

internal fun WebApiRequest<*>.addRegistrationStatsFields() {
    RegistrationStatParamsFactory().getAnalyticParams().forEach {
        param(it.first, it.second)
    }
}

/**
 * Keeps the raw response object, with the call's params copied onto the request.
 */
fun <T> ApiMethodCall<T>.toJsonWebApiRequest(): WebApiRequest<JSONObject> =
    toBaseWebApiRequest<JSONObject> { it }.apply {
        this.params.putAll(paramsMap)
    }

fun <T> ApiMethodCall<T>.toWebApiRequest(): WebApiRequest<T> =
    toBaseWebApiRequest { parser.parseResponse(JSONObjectGsonReader(it)) }.apply {
        this.params.putAll(paramsMap)
    }

// Wraps the call's method name and api version into a request that parses the response with the given parser
private inline fun <T> ApiMethodCall<*>.toBaseWebApiRequest(
    json: JsonResponseParser<T>
): WebApiRequest<T> {
    // Read into a local so the anonymous request returns this call's version.
    val version = apiVersion
    return object : WebApiRequest<T>(methodName) {
        override fun getApiVersion(): String = version

        override fun parse(responseJson: JSONObject): T = json.parse(responseJson)
    }
}

/**
 * Reads a method's whole answer (the object holding "response") into its result.
 */
internal fun interface JsonResponseParser<T> {
    fun parse(responseJson: JSONObject): T
}
