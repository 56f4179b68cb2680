/*
 * Exposes a TeleportApi call as an ExoPlayer data source. open builds a request from the DataSpec,
 * runs it, discards bytes up to the requested position and records how many bytes remain. read
 * drains the response stream and counts down that remaining total. close releases the response and
 * resets the state, so open must come before read. Failures from the API or the stream are
 * rethrown as DataSourceException with network error codes.
 */
package com.dorsaren.sdk

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.DataSpec
import com.dorsaren.core.TeleportApi
import com.dorsaren.core.TeleportRequest
import com.dorsaren.core.TeleportResponse
import com.dorsaren.core.utils.Log
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.segment_buffer.ReadTimeoutException
import java.net.SocketTimeoutException
import kotlin.math.min

/**
 * Size of the scratch buffer that skipBytes reads into and then throws away.
 */
private const val BUFFER_SIZE_BYTES = 1024 * 4

class TeleportDataSource(
    private val teleportApi: TeleportApi
) : BaseDataSource(true) {

    private var isOpened = false
    /**
     * Bytes still to hand out from read. C.LENGTH_UNSET means the length is unknown, and 0 means
     * end of input.
     */
    private var bytesToRead = 0

    @Volatile
    private var currentResponse: TeleportResponse? = null

    override fun open(dataSpec: DataSpec): Long {
        transferInitializing(dataSpec)
        val request: TeleportRequest = createTeleportRequest(dataSpec)
        try {
            val response: TeleportResponse = teleportApi.execute(request)
            currentResponse = response
            isOpened = true
            transferStarted(dataSpec)

            val contentLength = response.contentLength
            val skipped = if (dataSpec.position != 0L) dataSpec.position else 0L
            // A position past a known length cannot be served. For example, position 1000 with a
            // content length of 800 fails as out of range.
            if (contentLength != C.LENGTH_UNSET && skipped > contentLength) {
                throwOutOfRangeException()
            }
            if (skipped > 0) {
                // Seeking is done by reading and discarding bytes from the stream. These skipped
                // bytes are still reported as transferred.
                skipBytes(skipped, response)
            }

            // An explicit DataSpec length wins. Otherwise the remaining content is used: a content
            // length of 5000 with position 1000 leaves 4000.
            bytesToRead = when {
                dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length.toInt()
                contentLength != C.LENGTH_UNSET -> contentLength - skipped.toInt()
                else -> C.LENGTH_UNSET
            }

            return bytesToRead.toLong()
        } catch (e: Exception) {
            android.util.Log.e("TLPRT_ANDRD", Log.getName(Throwable()) + " " + e.detailedMessage())
            throwDataSourceException(e)
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) {
            return 0
        }
        // The budget is used up, so signal end of input without touching the stream.
        if (bytesToRead == 0) {
            return C.RESULT_END_OF_INPUT
        }
        // Caps each read at what is left. With 100 bytes left and a length of 4096, at most 100
        // bytes are read.
        val bytesToReadFinal =
            if (bytesToRead == C.LENGTH_UNSET) length else min(bytesToRead, length)

        val stream = currentResponse?.stream
            ?: throw DataSourceException(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)
        val bytesRead = try {
            stream.read(buffer, offset, bytesToReadFinal)
        } catch (e: Exception) {
            throwDataSourceException(e)
        }
        // A -1 from the stream passes through unchanged, without altering the budget or reporting
        // a transfer.
        if (bytesRead > 0) {
            if (bytesToRead != C.LENGTH_UNSET) {
                bytesToRead -= bytesRead
            }
            bytesTransferred(bytesRead)
        }
        return bytesRead
    }

    override fun getUri(): Uri? = currentResponse?.uri

    override fun getResponseHeaders(): Map<String, List<String>> = currentResponse?.headers ?: emptyMap()

    /**
     * Can be called more than once. transferEnded fires only once after each successful open.
     */
    override fun close() {
        try {
            currentResponse?.close()
        } catch (e: Exception) {
            android.util.Log.e("TLPRT_ANDRD", Log.getName(Throwable()) + " " + "close current response error: ${e.detailedMessage()}")
        }
        currentResponse = null
        bytesToRead = 0
        if (isOpened) {
            transferEnded()
            isOpened = false
        }
    }

    private fun createTeleportRequest(dataSpec: DataSpec) = TeleportRequest(
        uri = dataSpec.uri,
        method = getHttpMethod(dataSpec),
        headers = dataSpec.httpRequestHeaders,
    )

    private fun getHttpMethod(dataSpec: DataSpec) = when (dataSpec.httpMethod) {
        // A POST with no body sends an empty byte array.
        DataSpec.HTTP_METHOD_POST -> TeleportRequest.HttpMethod.Post(dataSpec.httpBody ?: byteArrayOf())
        DataSpec.HTTP_METHOD_HEAD -> TeleportRequest.HttpMethod.Head
        else -> TeleportRequest.HttpMethod.Get
    }

    private fun skipBytes(bytesToSkip: Long, response: TeleportResponse) {
        var remainingBytesToSkip = bytesToSkip
        val buffer = ByteArray(BUFFER_SIZE_BYTES)
        while (remainingBytesToSkip > 0) {
            val readLength = min(remainingBytesToSkip, buffer.size.toLong()).toInt()
            // Hitting -1 before the skip is finished means the stream is shorter than the
            // requested position.
            var bytesRead = response.stream!!.read(buffer, 0, readLength)
            if (bytesRead == -1) {
                throwOutOfRangeException()
            }
            remainingBytesToSkip -= bytesRead.toLong()
            bytesTransferred(bytesRead)
        }
    }

    private fun throwDataSourceException(exception: Exception): Nothing {
        val errorCode = getErrorCode(exception)
        val message = getMessage(exception)
        throw DataSourceException(message, exception, errorCode)
    }

    private fun throwOutOfRangeException(): Nothing {
        throw DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
    }

    /**
     * The error is classified by the exception's cause, not by the exception itself. Timeouts map
     * to the timeout code and everything else maps to connection failed.
     */
    private fun getErrorCode(exception: Exception) = when (exception.cause) {
        is SocketTimeoutException, is ReadTimeoutException -> PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
        else -> PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
    }

    /**
     * The cause's message is preferred whenever a cause exists, even if that message is null.
     */
    private fun getMessage(exception: Exception) =
        if (exception.cause != null) exception.cause?.message else exception.message
}
