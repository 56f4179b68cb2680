package ru.zallalin.androidmobile.helpers

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.network.connection.NoConnectivityException

/**
 * The launcher recommendations' interceptor: fails fast when offline, sends the API key and, when
 * the TV variant is signed in, its token.
 */
class TvLauncherConnectivityInterceptor(private val context: Context, private val authToken: String?) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtil.isOnline(context)) throw NoConnectivityException()
        val request = chain.request().newBuilder().addHeader("Api-Key", "YOUR_API_KEY")
        authToken?.let { request.addHeader("Authentication-Token", it) }
        return chain.proceed(request.build())
    }
}
