package com.dorsaren.core.webview.handlers

import com.squareup.moshi.Moshi
import com.dorsaren.core.SegmentId
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.metrics.TimeMilestoneMeasurer
import com.dorsaren.core.metrics.milestones.SegmentOpenToDownloadMilestone
import com.dorsaren.core.utils.Log
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.JsonValue
import com.dorsaren.core.webview.PendingBuffers
import com.dorsaren.core.webview.RequestsHolder
import com.dorsaren.core.webview.UnprocessedRequestException
import com.dorsaren.core.webview.params.SegmentOpenParams
import com.dorsaren.core.webview.segment_buffer.SegmentBufferFactory

/**
 * Handler responsible for opening segment requests and managing their lifecycle.
 * This handler processes segment open requests, sets up buffers for data transfer,
 * and registers the request in the segment request holder.
 */
internal class OpenSegmentHandler(
    private val moshi: Moshi,
    private val requestHolder: RequestsHolder,
    private val pendingBuffers: PendingBuffers,
    private val segmentBufferFactory: SegmentBufferFactory,
    private val timeMilestoneMeasurer: TimeMilestoneMeasurer
) : ResolveHandler {

  /**
   * JSON adapter for parsing segment open parameters, initialized lazily.
   */
  private val adapter by lazy { moshi.adapter(SegmentOpenParams::class.java) }

  /**
   * Processes segment open requests by validating parameters, setting up data buffers,
   * and registering the request for tracking purposes.
   *
   * @param params Temporary context data containing the current request
   * @param json The JSON parameters including segment information
   * @return ResponseInternal containing the request URI and input stream for data,
   *         or null if the params are not [OpenSegmentParams], the segment ID is missing
   *         or the segment is already registered
   */
  override fun invoke(params: Any?, json: JsonValue): Any? {
    // Only process OpenSegmentParams requests
    if (params !is OpenSegmentParams) return null

    // A parse failure becomes UnprocessedRequestException, not a null return, so the caller can
    // tell malformed JSON from a missing segment ID.
    val segmentParams =
        try {
          adapter.fromJson(json.rawJson) // Parse JSON parameters
        } catch (exception: Exception) {
          throw UnprocessedRequestException(exception.detailedMessage())
        }

    val segmentId = segmentParams?.segmentId

    // Return null if segment ID is missing
    if (segmentId == null) return null

    // Check for duplicate segment IDs
    if (requestHolder.contains(segmentId)) {
      // A second open for the same ID is dropped, which keeps the first request's buffer and
      // holder in place.
      Log.e("request holder already contains segmentId:$segmentId")
      return null
    }

    // Retrieve or create a segment buffer for data storage
    val segmentBuffer =
        pendingBuffers.takeSegmentBuffer(segmentId) ?: segmentBufferFactory.create(segmentId)
    // A buffer filled before this open is reused, so data that arrived early is not lost.
    val response =
        ResponseInternal(params.request.uri, segmentBuffer.inputStream())

    val segmentRequestHolder =
          RequestsHolder.SegmentRequestHolder(params.request, segmentId, segmentBuffer)
    // The timing starts from when the open was sent, not from now, so it includes the round trip
    // to JavaScript.
    timeMilestoneMeasurer.startMeasure(SegmentOpenToDownloadMilestone(segmentId,
        params.sendOpenSegmentTimestamp))

    // Registration comes last, so the earlier returns never leave a request registered without a
    // response.
    requestHolder.put(segmentId, segmentRequestHolder)

    return response
  }

  /**
   * Parameter class for segment open requests, encapsulating the request data.
   */
  data class OpenSegmentParams(val request: RequestInternal, val sendOpenSegmentTimestamp: Long)
}
