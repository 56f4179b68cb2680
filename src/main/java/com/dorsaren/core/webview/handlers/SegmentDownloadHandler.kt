/*
 * Serves a segment download request given as JSON by parsing it into CDN or NODR parameters,
 * fetching the segment with the matching loader call and writing the response body into the buffer
 * that requestsHolder keeps for that segment id. The flow emits one result: either a load result
 * with timings or an error. A time milestone for the chosen source is started before the load and
 * stopped after the emit. The open-to-download milestone for the same id is then stopped, so it
 * has to be started elsewhere first. SegmentLoadMetricsContext records timestamps during a single
 * load and turns them into size, time to first byte and time to last byte.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.SegmentId
import com.dorsaren.core.metrics.TimeMilestoneMeasurer
import com.dorsaren.core.metrics.milestones.SegmentDownloadCdnMilestone
import com.dorsaren.core.metrics.milestones.SegmentDownloadNodrMilestone
import com.dorsaren.core.metrics.milestones.SegmentOpenToDownloadMilestone
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.utils.logd
import com.dorsaren.core.utils.loge
import com.dorsaren.core.webview.HttpLoader
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.JsonValue
import com.dorsaren.core.webview.RequestsHolder
import com.dorsaren.core.webview.segment_buffer.ReadAbortException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.Response
import java.net.SocketTimeoutException

class SegmentDownloadHandler(
    moshi: Moshi,
    private val segmentLoader: HttpLoader,
    private val requestsHolder: RequestsHolder,
    private val timeMilestoneMeasurer: TimeMilestoneMeasurer,
) : Handler {
    /**
     * The adapter targets the sealed base type, so the concrete subclass returned is decided by
     * the Moshi instance passed in; any other result goes to the invalid-params branch.
     */
    private val paramsAdapter = moshi.adapter(SegmentDownloadParams::class.java)

    override fun invoke(json: JsonValue): Flow<JsonRepresented> {
        return flow {
            val meta = paramsAdapter.fromJson(json.rawJson)

            // The id is read per subclass because the sealed base declares only type.
            val id = when (meta) {
                is CdnSegmentDownloadParams -> meta.segmentId
                is NodrSegmentDownloadParams -> meta.segmentId
                else -> null
            }

            val milestone = when (meta) {
                is CdnSegmentDownloadParams -> SegmentDownloadCdnMilestone(id!!)
                is NodrSegmentDownloadParams -> SegmentDownloadNodrMilestone(id!!)
                else -> null
            }

            // A measurement is started only when the parameters matched one of the two sources.
            milestone?.let(timeMilestoneMeasurer::startMeasure)

            val stat: JsonRepresented = when (meta) {
                is NodrSegmentDownloadParams -> {
                    loadFromNodr(meta)
                }

                is CdnSegmentDownloadParams -> {
                    loadFromCdn(meta)
                }

                else -> {
                    invalidParamsError(json.rawJson)
                }
            }

            // Both milestones stop only after emit returns, so any time the collector spends on
            // the result is counted in them.
            emit(stat)

            milestone?.let(timeMilestoneMeasurer::stopMeasure)
            timeMilestoneMeasurer.stopMeasure(SegmentOpenToDownloadMilestone(id!!))
        }
    }

    /**
     * Forwards the stored request headers for this segment. A read abort is reported as an abort
     * without writing an error to the buffer. A socket timeout writes the error to the buffer and
     * is also reported as an abort. Any other exception writes the error and becomes an unknown
     * error.
     */
    private fun loadFromCdn(params: CdnSegmentDownloadParams): JsonRepresented {
        val segmentId = params.segmentId
        val headers = requestsHolder.getRequestHeaders(segmentId)
        // With no buffer registered for the id there is nowhere to put the body, so an error is
        // returned before any network call.
        val requestBuffer = requestsHolder.getRequestBuffer(segmentId)
            ?: return unknownSegmentIdRequest(
                segmentId,
                "SegmentDownloadHandler.loadFromCdn",
            )
        // Created before the request, so the timings include connection and header time.
        val metrics = SegmentLoadMetricsContext()

        return try {
            val response = segmentLoader.load(params.url, headers)
            metrics.onFirstBytes()
            val body = response.body
            if (body != null) {
                val source = body.source()
                if (source != null) {
                    // The value returned by write becomes payloadSize in the result.
                    val size = requestBuffer.write(source)
                    metrics.onLoadingEnd(size)
                    SegmentLoadResult(metrics.getStat())
                } else {
                    unknownError("Body from response is null")
                }
            } else {
                unknownError("Body from response is null")
            }
        } catch (e: ReadAbortException) {
            loge { "load segment=$segmentId from CDN read abort" }
            abortReadError()
        } catch (e: SocketTimeoutException) {
            logd { "load segment from CDN error: ${e.detailedMessage()}" }
            requestBuffer.writeError(e)
            abortReadError()
        } catch (e: Exception) {
            requestBuffer.writeError(e)
            unknownError(e.detailedMessage())
        }
    }

    /**
     * Uses the per-request timeout from the parameters and sends no stored headers. Unlike the CDN
     * path, a read abort also writes the error to the buffer.
     */
    private suspend fun loadFromNodr(params: NodrSegmentDownloadParams): JsonRepresented {
        val segmentId = params.segmentId
        val requestBuffer = requestsHolder.getRequestBuffer(segmentId)
            ?: return unknownSegmentIdRequest(
                segmentId,
                "SegmentDownloadHandler.loadFromNodr"
            )
        val metrics = SegmentLoadMetricsContext()
        // Declared outside the try so the catch can report the HTTP status when failure comes
        // after a response arrived.
        var response: Response? = null
        return try {
            response = segmentLoader.loadWithTimeout(
                url = params.url,
                timeout = params.timeout
            )

            metrics.onFirstBytes()

            val body = response.body
            if (body != null) {
                val source = body.source()
                if (source != null) {
                    val size = requestBuffer.write(source)
                    metrics.onLoadingEnd(size)
                    SegmentLoadResult(metrics.getStat())
                } else {
                    // A missing body or source is reported with code 1 and an empty reason.
                    errorLoad(1, "")
                }
            } else {
                errorLoad(1, "")
            }
        } catch (e: TimeoutCancellationException) {
            logd { "load segment=$segmentId from NODR timeout: ${params.timeout}" }
            timeoutLoadError()
        } catch (e: ReadAbortException) {
            logd { "load segment=$segmentId from NODR read abort" }
            requestBuffer.writeError(e)
            abortReadError()
        } catch (e: Exception) {
            logd { "load segment from NODR error: ${e.detailedMessage()}" }
            requestBuffer.writeError(e)
            handleError(response, e)
        }
    }

    /**
     * For example, if a response with status 404 arrived and the body read then threw, the result
     * carries code 404 and the exception message. If the loader call itself threw, response is
     * still null and an unknown error is returned.
     */
    private fun handleError(response: Response?, ex: Exception): JsHandlerError {
        val message = ex.detailedMessage()
        return if (response == null) unknownError(message) else errorLoad(
            response.code,
            message
        )
    }

    private fun errorLoad(code: Int, reason: String): JsHandlerError {
        return JsHandlerError(code = code, reason = reason)
    }

    private fun timeoutLoadError(): JsHandlerError {
        return JsHandlerError(code = 0, reason = "timeout")
    }

    sealed class SegmentDownloadParams(val type: String)

    @JsonClass(generateAdapter = true)
    class NodrSegmentDownloadParams(
        type: String,
        val segmentId: SegmentId,
        val url: String,
        val timeout: Long,
    ) : SegmentDownloadParams(type)


    @JsonClass(generateAdapter = true)
    class CdnSegmentDownloadParams(
        type: String,
        val segmentId: SegmentId,
        val url: String,
    ) : SegmentDownloadParams(type)

    @JsonClass(generateAdapter = true)
    data class SegmentLoadResult(val status: String, val stat: SegmentLoadStat) :
        JsonRepresented {
        /**
         * Fixes status to "ok"; the only constructor used for successful loads.
         */
        constructor(metrics: SegmentReadMetrics) : this(
            "ok",
            SegmentLoadStat(metrics.size, metrics.ttfb, metrics.ttlb)
        )

        override fun toJson(moshi: Moshi): String {
            return moshi.adapter(SegmentLoadResult::class.java).toJson(this)
        }
    }

    @JsonClass(generateAdapter = true)
    data class SegmentLoadStat(val payloadSize: Long, val ttfb: Long, val ttlb: Long) {
        /**
         * Builds JSON text by hand, e.g. payloadSize 1000, ttfb 50, ttlb 200 gives {"payloadSize":
         * 1000, "ttfb":50, "ttlb":200 }.
         */
        override fun toString(): String {
            return "{\"payloadSize\": $payloadSize, \"ttfb\":$ttfb, \"ttlb\":$ttlb }"
        }
    }

    /**
     * One instance serves one load. The start time is taken at construction, and onFirstBytes then
     * onLoadingEnd are called in that order before getStat.
     */
    class SegmentLoadMetricsContext {
        private var startTimestamp: Long = System.currentTimeMillis()
        private var firstBytesTimestamp: Long = 0
        private var lastByteTimeStamp: Long = 0
        private var size: Long = 0

        fun onFirstBytes() {
            firstBytesTimestamp = System.currentTimeMillis()
        }

        fun onLoadingEnd(size: Long) {
            this.size = size
            this.lastByteTimeStamp = System.currentTimeMillis()
        }

        /**
         * Both durations are measured from construction: start 1000, first bytes 1050, end 1300
         * give ttfb 50 and ttlb 300.
         */
        fun getStat(): SegmentReadMetrics {
            return SegmentReadMetrics(
                size = size,
                ttfb = firstBytesTimestamp - startTimestamp,
                ttlb = lastByteTimeStamp - startTimestamp,
            )
        }
    }

    data class SegmentReadMetrics(var size: Long, val ttfb: Long, val ttlb: Long)
}
