/*
 * Fetches a manifest over HTTP through HttpLoader and wraps it as a ResponseInternal with its URI,
 * a readable stream, a length and a header multimap. A missing body or a non-success status
 * becomes an IOException carrying the response message. Gzip-encoded bodies are unwrapped with
 * GZIPInputStream.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal

import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream

import okhttp3.Response

class ManifestLoader(private val httpLoader: HttpLoader) {

    fun loadManifest(request: RequestInternal): ResponseInternal {
        val response = httpLoader.load(request.uri.toString(), request.headers)
        val body = response.body ?: throw IOException(response.message)

        if (!response.isSuccessful) {
            throw IOException(response.message)
        }

        // For gzip the length is -1, because the header length counts compressed bytes while the
        // stream yields decompressed ones. The encoding check ignores case, so "GZIP" also
        // matches.
        return ResponseInternal(
            request.uri,
            getStream(response),
            if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) -1 else body.contentLength().toInt(),
            response.headers.toMultimap()
        )
    }

    private fun getStream(response: Response): InputStream =
        response.body?.byteStream()?.let {
            if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) {
                GZIPInputStream(it)
            } else {
                it
            }
        } ?: throw RuntimeException()
}
