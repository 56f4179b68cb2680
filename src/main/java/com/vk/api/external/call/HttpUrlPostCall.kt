package com.vk.api.external.call

import okhttp3.RequestBody

/**
 * A form post to a full URL outside the API endpoint (the OAuth host), with its own timeout and
 * retry count.
 */
class HttpUrlPostCall(
    val url: String,
    val connectTimeoutMs: Long,
    val expectedRetryCount: Int,
    body: RequestBody,
    val customHeaders: Map<String, String> = emptyMap(),
) {
    val requestBody: RequestBody = body
}
