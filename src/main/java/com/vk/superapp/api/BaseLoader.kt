package com.vk.superapp.api

import com.vk.api.sdk.VKApiConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import okhttp3.Request

/**
 * Downloads a file over the API config's HTTP client.
 */
internal class BaseLoader(private val getConfig: () -> VKApiConfig) {

    fun load(url: String): Observable<ByteArray> = Observable.fromCallable {
        val request = Request.Builder().url(url).build()
        getConfig().okHttpProvider.getClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Loading $url failed: ${response.code}")
            response.body?.bytes() ?: ByteArray(0)
        }
    }.subscribeOn(Schedulers.io())
}
