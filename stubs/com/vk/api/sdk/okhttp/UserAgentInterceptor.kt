// Stand-in for VK's API SDK core (com.vk.api.sdk.okhttp): sends every request with the SDK's
// User-Agent.
package com.vk.api.sdk.okhttp

import com.vk.api.sdk.utils.DefaultUserAgent
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val userAgent: DefaultUserAgent) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent.stringify()).build())
}
