/*
 * OkHttp interceptor that fails fast when offline, adds an Api-Key header and, when a stored token
 * exists, an Authentication-Token header, then forwards the request.
 */
package ru.zallalin.androidmobile.api

import android.content.Context

import java.io.IOException
import java.net.UnknownHostException

import okhttp3.Interceptor
import okhttp3.Response

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.data.SharedPrefCustom

class ConnectivityInterceptor(private val context: Context) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Checked before the request is touched, so offline calls never reach the network.
        if (!NetworkUtil.isOnline(context)) {
            throw NoConnectivityException()
        }
        return try {
            val builder = chain.request()
                    .newBuilder()
                    .addHeader("Api-Key", "YOUR_API_KEY")
            val sp: SharedPrefCustom = App.getSp()
            val authenticationToken = sp.authenticationToken
            if (authenticationToken != null)
                builder.addHeader("Authentication-Token", authenticationToken)
            chain.proceed(builder.build())
        } catch (e: UnknownHostException) {
            throw NoConnectivityException()
        }
    }
}
