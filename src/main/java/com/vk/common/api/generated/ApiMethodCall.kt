package com.vk.common.api.generated

/**
 * A generated API method: its name, version and parameters, and the parser of its response.
 */
interface ApiMethodCall<T> {
    val methodName: String
    val apiVersion: String
    val paramsMap: Map<String, String>
    val parser: ApiResponseParser<T>
}
