/*
 * Throttles API method calls by blocking on the backoff before passing the request on, while other
 * requests go through at once.
 */
package com.vk.superapp.api.interceptor

import com.vk.api.sdk.utils.tmr.TooManyRequestLimitBackoff
import com.vk.core.extensions.apiRequest
import okhttp3.Interceptor
import okhttp3.Response

internal class TooManyRequestInterceptor(
    private val maxRetryCount: Int,
    private val maxRetryTime: Long,
    private val backoff: TooManyRequestLimitBackoff
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request counts as an API call if apiRequest() is non-null or its first path segment is
        // "method".
        val isStandardApiCall =
            request.apiRequest() != null || request.url.pathSegments.getOrNull(0) == "method"
        // Ограничиваем только вызовы API-методов
        if (isStandardApiCall) {
            backoff.waitBeforeCall(maxRetryCount, maxRetryTime)
        }
        return chain.proceed(request)
    }
}
