/*
 * Answers a request for a buffered segment's data, named by segmentId in the raw JSON. It first
 * parses the params, then looks the segment up in RequestsHolder. If the ws flag is set and a
 * WebSocket client is connected, it pushes the bytes over the socket and times the send. Otherwise
 * it returns the data Base64-encoded as a SegmentPayloadResult. The flow emits one error value on
 * unparsable params or an unknown segment. It emits nothing after a socket send.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.SegmentId
import com.dorsaren.core.metrics.TimeMilestoneMeasurer
import com.dorsaren.core.metrics.milestones.SegmentWebSocketSendMilestone
import com.dorsaren.core.server.WebSocketFacade
import com.dorsaren.core.utils.Log
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.JsonValue
import com.dorsaren.core.webview.RequestsHolder
import com.dorsaren.core.webview.SegmentDataConverter
import com.dorsaren.core.webview.segment_buffer.SegmentBuffer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Обработчик запросов сегментов
 */
internal class SegmentPayloadRequestHandler(
    private val segmentDataConverter: SegmentDataConverter,
    moshi: Moshi,
    private val webSocketFacade: WebSocketFacade,
    private val requestsHolder: RequestsHolder,
    private val timeMilestoneMeasurer: TimeMilestoneMeasurer
) : Handler {

    /**
     * Built on first use, so the first invoke pays the adapter creation cost.
     */
    private val adapter: JsonAdapter<SegmentPayloadRequestParams> by lazy {
        moshi.adapter(SegmentPayloadRequestParams::class.java)
    }

    /**
     * ws defaults to false when the key is absent, so such requests always take the Base64 reply
     * path.
     */
    @JsonClass(generateAdapter = true)
    data class SegmentPayloadRequestParams(
        val segmentId: SegmentId,
        val ws: Boolean = false
    )

    @JsonClass(generateAdapter = true)
    data class SegmentPayloadResult(
        val payload: String,
        val encoding: String
    ) : JsonRepresented {
        override fun toJson(moshi: Moshi): String {
            return moshi.adapter(SegmentPayloadResult::class.java)
                .toJson(this)
        }

        /**
         * Reports only the payload length, so logging a result never prints the whole encoded
         * segment.
         */
        override fun toString(): String {
            return "SegmentPayloadResult(size=${payload.length} encoding=$encoding)"
        }
    }

    override fun invoke(json: JsonValue): Flow<JsonRepresented> = flow {
        // Null is returned for a JSON literal null. Malformed JSON or a missing segmentId throws
        // here instead and ends the flow with that exception.
        val params = adapter.fromJson(json.rawJson)

        if (params == null) {
            emit(invalidParamsError("Error parse params"))
            return@flow
        }

        val segmentId = params.segmentId

        val segmentBuffer = requestsHolder.getRequestBuffer(segmentId)
        if (segmentBuffer == null) {
            emit(unknownSegmentIdRequest(segmentId, "SegmentPayloadRequestHandler"))
            return@flow
        }
        // Both conditions are needed: ws=true with no open connections falls back to the Base64
        // reply.
        if (webSocketFacade.hasConnections() && params.ws) {
            // This branch emits nothing, so the collector sees an empty flow.
            sendToWebSocket(segmentId, segmentBuffer)
        } else {
            val converted: String?
            val type = SegmentDataConverter.Type.BASE64
            converted = convert(type, segmentBuffer)
            // Failure throws IllegalStateException out of the flow rather than emitting an error
            // value.
            checkNotNull(converted) {
                "Can`t convert data with supported encodings"
            }

            emit(
                SegmentPayloadResult(converted, type.encoding)
            )
        }
    }

    private suspend fun sendToWebSocket(segmentId: SegmentId, segmentBuffer: SegmentBuffer) {
        val sendSegmentMilestone = SegmentWebSocketSendMilestone(segmentId)
        // The milestone spans just the sendSegment call for this segment id.
        timeMilestoneMeasurer.startMeasure(sendSegmentMilestone)
        webSocketFacade.sendSegment(segmentId, segmentBuffer.getSource())
        timeMilestoneMeasurer.stopMeasure(sendSegmentMilestone)
    }

    /**
     * @return null если не смогли сконвертировать
     */
    private fun convert(encoding: SegmentDataConverter.Type, segmentBuffer: SegmentBuffer) = try {
        segmentDataConverter.convert(encoding, segmentBuffer.getSource())
    } catch (e: Exception) {
        Log.e(msg = "error convert with $encoding ${e.detailedMessage()}")
        null
    }
}
