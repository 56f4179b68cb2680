package ru.welsavia.channelone.tv1player.tracker.internal

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.tracker.internal.model.ValvoroTrackingHolder
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.NetworkUtils

/**
 * Calls tracking URLs in the background; a failed call is only logged.
 */
internal object ValvoroTrackingNetworkClient {

    fun trackEvent(userAgent: String, data: ValvoroTrackingHolder) {
        val request = try {
            Request.Builder().url(data.eventUrl).header(NetworkUtils.USER_AGENT_HEADER, userAgent).build()
        } catch (e: IllegalArgumentException) {
            Loggi.w(TAG, "Incorrect ${data.eventName} tracking url ${data.eventUrl}")
            return
        }
        RetrofitSimpleClient.getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Loggi.w(TAG, "${data.eventName} tracking failed", e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
                Loggi.d(TAG, "${data.eventName} tracked: ${response.code}")
            }
        })
    }

    private const val TAG = "TRACKING"
}
