/*
 * Sends HTTP requests for ad data and tracking pings through one shared OkHttp client, whose DNS
 * lookup runs on a throwaway executor with a 10-second limit. getData fetches a body
 * asynchronously, reports failures to a callback and returns a no-banner XML placeholder in place
 * of a missing body. touch first checks the host against allowed domain masks, then sends one
 * request and reports the outcome with its status code. error runs touch for each URL in turn and
 * turns each reported failure into an AdData event for the listener.
 */
package ru.valvoro.ctc_android_adsdk.network

import android.net.Uri
import android.util.Log

import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request

import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.models.HttpClientSettings

import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.utils.AdCounter

internal object NetworkManager {
    private const val NO_BANNER_DATA = "<?xml version=\"1.0\"?><nobanner></nobanner>"
    private const val USER_AGENT_HEADER = "User-Agent"

    /**
     * Each lookup gets its own single-thread executor and waits at most 10000 ms for the
     * addresses; a timeout or any caught exception falls through to the empty list at the end.
     */
    private val DNS = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            val executor = Executors.newSingleThreadExecutor()
            val lookupResult = executor.submit(Callable { InetAddress.getAllByName(hostname).toList() }) // creating lookup task

            try {
                // trying to get the first result in 10 sec
                return lookupResult[10000, TimeUnit.MILLISECONDS]
            } catch (e: UnknownHostException) {
            } catch (e: TimeoutException) {
                // cancelling incomplete lookup
                if (!(lookupResult.isCancelled && lookupResult.isDone)) {
                    // cancel(true) interrupts the worker thread, so a hung resolution does not
                    // keep running after the timeout.
                    lookupResult.cancel(true)
                }
            } catch (e: Exception) {
            } finally {
                // always shutting down lookup executor
                executor.shutdown()
            }

            return listOf()
        }
    }

    const val HTTP_STATUS_CODE_FORBIDDEN = 403
    /**
     * Connecting may first spend up to 10 s in the DNS lookup above, and then up to 5000 ms on the
     * connect itself.
     */
    internal val client = OkHttpClient.Builder()
        .dns(DNS)
        .connectTimeout(5000, TimeUnit.MILLISECONDS)
        .build()

    /**
     * The Deferred is started in GlobalScope, so it is not cancelled with the caller's scope; the
     * caller must await it to get the body or the placeholder.
     */
    suspend fun getData(
        urlString: String,
        httpClientSettings: HttpClientSettings?,
        onAdVastFail: ((url: String, code: Int, error: Throwable) -> Unit)?
    ): Deferred<String> = coroutineScope {
        val url = if (httpClientSettings?.isForceHttps == true) urlString.toHttpsScheme() else urlString
        GlobalScope.async(Dispatchers.IO) async@{
            try {
                val requestBuilder = Request.Builder()
                    .url(url)
                    .addHeader(
                        name = USER_AGENT_HEADER,
                        value = httpClientSettings?.userAgent ?: run {
                            // Used when there are no settings or their userAgent is null.
                            UserAgent.getDeviceUserAgent()
                        }
                    )
                val response = client.newCall(
                    requestBuilder.build()
                ).execute()
                // the body can only be read once
                val body = response.body?.string()
                // An error status is reported to the callback with its code, and its body is
                // still returned.
                if (response.code >= 400) {
                    // A status of 400 or more goes to the callback, but the body is still
                    // returned, so the caller may get an error page as data.
                    onAdVastFail?.invoke(url, response.code, IOException("HTTP ${response.code}"))
                }
                return@async body ?: NO_BANNER_DATA
            } catch (exception: Exception) {
                val message = exception.message
                Log.e("REQUEST_EXCEPTION", "Request error for $urlString\nUrl: $url\n${message}")
                // Code 0 marks a failure with no HTTP status, such as a connection or DNS error.
                onAdVastFail?.invoke(url, 0, exception)
                // On failure the no-banner placeholder is returned as the result text.
                NO_BANNER_DATA
            }
        }
    }

    suspend fun touch(
        uri: Uri,
        httpClientSettings: HttpClientSettings?,
        responseResult: ((isSuccess: Boolean, url: String, responseCode: Int) -> Unit)? = null
    ) {
        // Default settings are used when none are given, so the allowed domains and forceHttps
        // come from their defaults.
        val settings = httpClientSettings ?: HttpClientSettings()
        // an empty uri or a host outside the allowed domains is rejected; a uri without host passes
        // only when no allowed domains are configured
        val isHostAllowed = uri.host?.isDomainAllowed(settings.allowedAdvertDomains)
            ?: settings.allowedAdvertDomains.isEmpty()
        // With allowed ["*.example.com"], host "ads.example.com" passes, but "example.com" is
        // rejected because the mask needs at least one character before the dot.
        if (Uri.EMPTY == uri || !isHostAllowed) {
            responseResult?.invoke(false, uri.toString(), HTTP_STATUS_CODE_FORBIDDEN)
            return
        }

        val fixedUrl = uri.toString().let { if (settings.isForceHttps) it.toHttpsScheme() else it }

        try {
            val request = Request.Builder()
                .url(url = fixedUrl)
                .header(
                    name = USER_AGENT_HEADER,
                    value = settings.userAgent
                ).build()
            val response = client.newCall(request).execute()
            // Only the status is needed, so the response is closed at once to release the
            // connection.
            response.close()
            val url = fixedUrl.split("?")[0]
            // Statuses below 400, including redirects, count as success.
            if (response.code in 400..599) {
                responseResult?.invoke(false, url, response.code)
            } else {
                responseResult?.invoke(true, url, response.code)
            }
        } catch (e: Exception) {
            val message = e.message
            // Exceptions are only logged; the callback is not called, so no failure event is
            // raised for them.
            Log.e("REQUEST_EXCEPTION", "Request error for uri: $uri\n$message")
            return
        }
    }

    /**
     * URLs are pinged one after another on the IO dispatcher, each finishing before the next
     * starts; only failed pings reach onTrackingFailed.
     */
    suspend fun error(urls: List<String>, settings: VastSettings?) {
        withContext(Dispatchers.IO) {
            urls.map { Uri.parse(it) }.forEach {
                touch(it, settings?.httpClientSettings) { isSuccess, adTrackingUrl, responseCode ->
                    if (!isSuccess) {
                        settings?.vastProcessingListener?.onTrackingFailed(
                            AdData(
                                adTrackingUrl = adTrackingUrl,
                                adTrackingFailedHttpStatus = responseCode,
                                playAdCount = AdCounter.playAdCount,
                                requestAdCount = AdCounter.requestAdCount
                            )
                        )
                    }
                }
            }
        }
    }

    private fun String.toHttpsScheme() = replaceFirst("http://", "https://")

    /**
     * With an empty list, every host is allowed; otherwise the whole host must match at least one
     * mask.
     */
    fun String.isDomainAllowed(allowedAdvertDomains: List<String>): Boolean {
        if (allowedAdvertDomains.isEmpty()) {
            return true
        }
        return allowedAdvertDomains.any {
            it.escapeDomainMask().containsMatchIn(input = this)
        }
    }

    /**
     * The mask "*.ads.net" becomes "^.+\.ads\.net$"; regex characters other than "." and "*" pass
     * through unescaped.
     */
    private fun String.escapeDomainMask() = Regex("^" + this
        .replace(oldValue = ".", newValue = "\\.")
        .replace(oldValue = "*", newValue = ".+")
        .toRegex() + "$"
    )
}
