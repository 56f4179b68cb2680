/*
 * Sends a RequestInternal through the OkHttp client from OkHttpProvider and turns the reply into a
 * HandlerResult. handle builds the Request from the uri, headers and method, runs the call
 * synchronously and branches on isSuccessful. A success becomes a ResponseInternal wrapping the
 * live body stream, unzipped when Content-Encoding is gzip. A failure becomes an Error carrying
 * the status message, and that response is closed. No state is kept between calls.
 */
package com.dorsaren.core.http

import android.net.Uri
import com.dorsaren.core.OkHttpProvider
import com.dorsaren.core.TeleportRequest
import com.dorsaren.core.TeleportRequestException
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.utils.contentLength
import java.io.InputStream
import java.util.zip.GZIPInputStream
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class HttpRequestHandler(
    private val okHttpProvider: OkHttpProvider,
) : RequestHandler {

    override suspend fun handle(request: RequestInternal): HandlerResult {
        // On success the response stays open: its body stream is handed to the caller.
        val response = okHttpProvider.get().newCall(createRequest(request)).execute()
        // isSuccessful is true only for status codes 200 to 299, so any other code, such as 404,
        // takes the error path.
        return when (response.isSuccessful) {
            true -> createSuccess(response)
            false -> createError(response).also { response.close() }
        }
    }

    /**
     * The handler holds only the provider, so there is nothing to free here.
     */
    override fun release() {}

    private fun createRequest(request: RequestInternal): Request {
        return Request.Builder()
            .url(request.uri.toString())
            .run { addHeaders(this, request) }
            .run { setRequestMethod(this, request) }
            .build()
    }

    private fun createSuccess(response: Response): HandlerResult.Success = HandlerResult.Success(
        ResponseInternal(
            uri = response.request.url.toAndroidUri(),
            stream = response.getStream(),
            // A gzip body is unzipped by getStream, so its header length is not the stream's length.
            contentLength = if ("gzip".equals(response.header("Content-Encoding"), true)) -1 else response.contentLength.toInt(),
            headers = response.headers.toMultimap(),
        )
    )

    private fun createError(response: Response) = HandlerResult.Error(
        throwable = TeleportRequestException(
            message = response.message
        )
    )

    private fun HttpUrl.toAndroidUri(): Uri = Uri.parse(this.toString())

    private fun setRequestMethod(builder: Request.Builder, request: RequestInternal): Request.Builder {
        // A Post attaches its body with no media type, Head uses head(), and every other method is
        // sent as GET.
        return when (request.httpMethod) {
            is TeleportRequest.HttpMethod.Post -> builder.post(
                body = (request.httpMethod as TeleportRequest.HttpMethod.Post).body.toRequestBody()
            )

            is TeleportRequest.HttpMethod.Head -> builder.head()
            else -> builder.get()
        }
    }


    private fun addHeaders(builder: Request.Builder, request: RequestInternal): Request.Builder {
        request.headers.forEach { builder.addHeader(it.key, it.value) }
        return builder
    }

    private fun Response.getStream(): InputStream =
        body?.byteStream()?.run {
            // The encoding match ignores case, so "GZIP" is also unzipped. A response with no body
            // throws a RuntimeException with no message.
            if ("gzip".equals(header("Content-Encoding"), true)) {
                GZIPInputStream(this)
            } else {
                this
            }
        } ?: throw RuntimeException()
}
