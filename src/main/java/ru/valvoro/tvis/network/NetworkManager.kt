/*
 * Performs HTTP requests through one shared OkHttp client, whose DNS lookups run on a separate
 * thread with a 10-second limit and whose interceptor serves file: URLs. getData runs a fetch on
 * the IO dispatcher and returns a Deferred of body and status code. touch sends a request and
 * discards the response, and error substitutes a code into each URL and touches them in turn.
 * fetchData rewrites file: URLs to a marker https host, and the interceptor turns them back and
 * reads the file directly.
 */
package ru.valvoro.tvis.network

import android.net.Uri
import android.util.Log
import java.io.FileNotFoundException
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

object NetworkManager {

    /**
     * Resolves host names on a separate thread, giving up after 10 seconds
     */
    private val DNS = object : Dns {
        // Any failure, including a timeout, returns an empty list instead of throwing, which
        // leaves the call with no address to connect to.
        override fun lookup(hostname: String): List<InetAddress> {
            // Each lookup gets a new executor, and the finally block shuts it down so its thread
            // ends once the lookup task finishes.
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(Callable { lookupAllByName(hostname) })
            return try {
                future.get(10000, TimeUnit.MILLISECONDS)
            } catch (e: UnknownHostException) {
                emptyList()
            } catch (e: TimeoutException) {
                if (!(future.isCancelled && future.isDone)) {
                    // cancel(true) interrupts the worker thread that is still resolving the name.
                    future.cancel(true)
                }
                emptyList()
            } catch (e: Exception) {
                emptyList()
            } finally {
                executor.shutdown()
            }
        }

        private fun lookupAllByName(hostname: String) = InetAddress.getAllByName(hostname).toList()
    }

    /**
     * Client object for OkHttp library
     */
    private val client = OkHttpClient.Builder()
            .dns(DNS)
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .addInterceptor(OkHttpFileUrlHandler)
            .build()

    /**
     * Header for "User-Agent" of request
     */
    const val USER_AGENT_HEADER = "User-Agent"


    /**
     * Gets data from network address
     *
     * @param urlStr address
     * @return pair of request's body and code
     */
    fun getData(urlStr: String, forceHttps: Boolean, userAgent: String): Deferred<ResponseResult> = GlobalScope.async(Dispatchers.IO) {
        // GlobalScope ties the fetch to no caller, and await rethrows any fetch failure other than
        // a read timeout.
        fetchData(urlStr, forceHttps, userAgent)
    }

    /**
     * Makes request to [uri]
     *
     * @param uri address
     */
    suspend fun touch(uri: Uri?, forceHttps: Boolean, userAgent: String) {
        if (Uri.EMPTY == uri) return
        // With forceHttps set, the scheme is switched before the request is built.
        val urlStr = if (forceHttps) toHttpsScheme(uri.toString()) else uri.toString()
        try {
            val request = Request.Builder()
                    .url(urlStr)
                    .header(USER_AGENT_HEADER, userAgent)
                    .build()
            // Runs synchronously on the calling thread and closes the response without reading it.
            // Any error, including a URL the builder rejects, is only logged.
            client.newCall(request).execute().close()
            Log.d("REQUEST", urlStr)
        } catch (e: Exception) {
            Log.e("REQUEST_EXCEPTION", "Request error for uri: $uri\n${e.message}")
        }
    }

    /**
     * Sends error codes
     *
     * @param code error code
     */
    suspend fun error(code: Int, urls: List<String>, forceHttps: Boolean, userAgent: String) {
        // Moves the error requests onto the IO dispatcher, because touch blocks while each call
        // runs.
        withContext(Dispatchers.IO) {
            sendErrors(urls, code, forceHttps, userAgent)
        }
    }


    internal fun toHttpsScheme(url: String): String {
        return url.replaceFirst("http://", "https://")
    }

    /**
     * Serves file: URLs, which are disguised as requests to a marker host
     */
    object OkHttpFileUrlHandler : Interceptor {
        private const val fileSystemMarkerHost = "filesystem.local"
        private const val fileSystemMarkerPrefix = "https://filesystem.local"
        fun rewrittenIfFileSchemeUrl(url: String) =
                if (url.startsWith("file:")) url.replaceFirst("file:", fileSystemMarkerPrefix) else url

        private fun restoreFileUrl(markedFakeHttpUrl: String) =
                markedFakeHttpUrl.replaceFirst(fileSystemMarkerPrefix, "file:")


        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val url = request.url
            // Requests to any other host go on down the chain unchanged.
            return if (url.host != fileSystemMarkerHost) chain.proceed(request) else {
                // Puts the file: prefix back so that java.net.URL can open the local file.
                val realUrl = restoreFileUrl(url.toString())
                try {
                    // Reads the whole file into memory and answers with a 200 response built here,
                    // so no network is used.
                    val bytes = URL(realUrl).readBytes()
                    return Response.Builder()
                            .body(bytes.toResponseBody())
                            .code(200)
                            .message("Some file")
                            .protocol(Protocol.HTTP_1_0)
                            .request(request)
                            .build()
                } catch (e: FileNotFoundException) {
                    // A missing file becomes a 404 with an empty body, and other IO errors
                    // propagate out of the call.
                    return Response.Builder()
                            .body("".toResponseBody())
                            .code(404)
                            .message(e.message ?: "File not found ($realUrl)")
                            .protocol(Protocol.HTTP_1_0)
                            .request(request)
                            .build()
                }
            }
        }
    }

    /**
     * A read timeout gives code 408 with an empty body; other failures throw.
     */
    private fun fetchData(urlStr: String, forceHttps: Boolean, userAgent: String): ResponseResult {
        // HTTPS is forced before the file rewrite, so file: URLs are not changed by forceHttps.
        val url = OkHttpFileUrlHandler.rewrittenIfFileSchemeUrl(if (forceHttps) toHttpsScheme(urlStr) else urlStr)
        val request = Request.Builder().url(url).header(USER_AGENT_HEADER, userAgent).build()
        return try {
            // use closes the response after reading it, and a missing body becomes the empty
            // string.
            client.newCall(request).execute().use { ResponseResult(it.body?.string().orEmpty(), it.code) }
        } catch (e: SocketTimeoutException) {
            ResponseResult("", 408)
        }
    }

    /**
     * Hits each error URL with [code] in place of its [ERRORCODE] macro.
     */
    private suspend fun sendErrors(urls: List<String>, code: Int, forceHttps: Boolean, userAgent: String) {
        // Touches run one after another, so a slow URL delays the rest, and a failing one is
        // logged by touch without stopping the loop. For example, code 303 turns "x?e=[ERRORCODE]"
        // into "x?e=303".
        urls.forEach { touch(Uri.parse(it.replace("[ERRORCODE]", code.toString())), forceHttps, userAgent) }
    }

    /**
     * Body text plus status code, where 408 also stands for a read timeout with an empty body.
     */
    data class ResponseResult(val body: String, val code: Int)
}
