/*
 * Keeps the current VK host and, when a request's host still contains it, loads a replacement host
 * through the same interceptor chain, notifies the listener and returns the request host with the
 * old name swapped for the new one. init must run before provide or setHost, because all three
 * fields are lateinit.
 */
package com.vk.superapp.api.host

import com.vk.superapp.core.utils.WebLogger
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request

internal object ActualVkHostProvider {

    @Volatile
    private lateinit var oldVkHost: String

    @Volatile
    private lateinit var actualVkHost: String

    private lateinit var updateHostListener: ((String) -> Unit)

    fun init(actualVkHost: String, updateHostListener: (String) -> Unit) {
        this.actualVkHost = actualVkHost
        this.oldVkHost = actualVkHost
        this.updateHostListener = updateHostListener
    }

    @Synchronized
    fun provide(chain: Interceptor.Chain): String {
        val currentUrl = chain.request().url
        val currentHost = currentUrl.host

        // A reload happens only while the request host still contains the current name; otherwise
        // the saved value is reused.
        if (currentHost.contains(actualVkHost)) {
            val request = Request.Builder()
                .url("https://vk.ru/domain.txt")
                .cacheControl(CacheControl.FORCE_NETWORK)
                .get()
                .build()
            // The body is read as text and a trailing newline is dropped; if the body is absent,
            // body!! throws.
            val loadedHost = chain.proceed(request).body!!.string().removeSuffix("\n")

            oldVkHost = actualVkHost
            actualVkHost = loadedHost

            updateHostListener.invoke(loadedHost)

            WebLogger.d("Load actual host: $actualVkHost")
        } else {
            WebLogger.d("Use saved actual host: $actualVkHost")
        }

        // Example: with oldVkHost "a.com" and actualVkHost "b.com", the request host "api.a.com"
        // becomes "api.b.com".
        return currentHost.replace(oldVkHost, actualVkHost)
    }

    @Synchronized
    fun setHost(host: String) {
        // Setting both fields to the same value makes the replace in provide a no-op until the
        // next reload.
        if (actualVkHost == host) return

        actualVkHost = host
        oldVkHost = host
    }
}
