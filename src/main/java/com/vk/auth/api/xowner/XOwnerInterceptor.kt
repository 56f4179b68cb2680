package com.vk.auth.api.xowner

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks the calls of the given API methods with the X-Owner header.
 */
internal class XOwnerInterceptor(private val apiMethods: Set<String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val segments = request.url.pathSegments
        val isOwnedMethod = segments.getOrNull(0) == "method" && segments.getOrNull(1) in apiMethods
        return chain.proceed(
            if (isOwnedMethod) request.newBuilder().header("X-Owner", "1").build() else request
        )
    }
}
