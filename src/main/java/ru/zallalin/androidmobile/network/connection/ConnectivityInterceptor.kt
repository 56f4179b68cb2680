/*
 * Intercepts every OkHttp request: it throws NoConnectivityException when the device reports
 * offline and records the online state in OnlineHandler. Otherwise it adds the API key header,
 * plus the stored auth token header when one exists, before proceeding.
 */
package ru.zallalin.androidmobile.network.connection

import java.io.IOException
import java.net.UnknownHostException

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.helpers.OnlineHandler

class ConnectivityInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtil.isOnline(appContext)) {
            OnlineHandler.instance.setIsOnline(false)
            throw NoConnectivityException()
        }
        try {
            OnlineHandler.instance.setIsOnline(true)
            val requestBuilder = chain.request().newBuilder()
                .addHeader(
                    "Api-Key",
                    "YOUR_API_KEY"
                )
            // runBlocking bridges the suspending token lookup into OkHttp's synchronous
            // interceptor call.
            return runBlocking {
                authManager.getAuthToken()?.let {
                    requestBuilder.addHeader("Authentication-Token", it)
                }
                chain.proceed(requestBuilder.build())
            }
        } catch (e: UnknownHostException) {
            throw NoConnectivityException()
        }
    }
}
