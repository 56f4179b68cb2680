package ru.zallalin.androidmobile.helpers

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.zallalin.androidmobile.network.connection.NetworkUtil
import ru.zallalin.androidmobile.network.connection.NoConnectivityException

/**
 * The global-search provider's interceptor: fails fast when offline and sends the API key; the
 * system's search runs without the user's token.
 */
class SearchMediaConnectivityInterceptor(private val context: Context?) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (context != null && !NetworkUtil.isOnline(context)) throw NoConnectivityException()
        return chain.proceed(chain.request().newBuilder().addHeader("Api-Key", "YOUR_API_KEY").build())
    }
}
