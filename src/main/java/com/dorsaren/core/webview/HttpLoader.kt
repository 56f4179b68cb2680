package com.dorsaren.core.webview

import com.dorsaren.core.OkHttpProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout
import okhttp3.Request
import okhttp3.Response

/**
 * Plain GET loads of manifests and segments; the caller closes the response.
 */
class HttpLoader(private val okHttpProvider: OkHttpProvider) {

    fun load(url: String, headers: Map<String, String>): Response {
        val request = Request.Builder()
            .url(url)
            .apply { headers.forEach { addHeader(it.key, it.value) } }
            .build()
        return okHttpProvider.get().newCall(request).execute()
    }

    /**
     * @throws kotlinx.coroutines.TimeoutCancellationException when the response hasn't started in
     * [timeout] ms
     */
    suspend fun loadWithTimeout(url: String, timeout: Long): Response = withTimeout(timeout) {
        runInterruptible(Dispatchers.IO) { load(url, emptyMap()) }
    }
}
