/*
 * Retries a request on another host when the first attempt fails with UnknownHostException while
 * the device reports a connection. The new host comes from ActualVkHostProvider, which may itself
 * load a host through this chain.
 */
package com.vk.superapp.api.interceptor

import com.vk.core.utils.newtork.NetworkManager
import com.vk.superapp.api.host.ActualVkHostProvider
import com.vk.superapp.core.utils.WebLogger
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class ActualVkHostFallbackInterceptor : Interceptor {

    private fun rewriteHost(request: Request, host: String): Request {
        val rewrittenRequest = request
            .newBuilder()
            .url(
                request.url
                    .newBuilder()
                    .host(host)
                    .build()
            )
            .build()

        WebLogger.d("Url changed: ${request.url} -> ${rewrittenRequest.url}")
        return rewrittenRequest
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: UnknownHostException) {
            // With no connection, the failure is not treated as a host problem, so the original
            // exception is rethrown unchanged.
            if (NetworkManager.isConnected().not()) throw e
            try {
                chain.proceed(rewriteHost(chain.request(), ActualVkHostProvider.provide(chain)))
            } finally {
                // The log runs whether the retry succeeds or throws.
                WebLogger.d("Error in ${chain.request()}")
            }
        }
    }
}
