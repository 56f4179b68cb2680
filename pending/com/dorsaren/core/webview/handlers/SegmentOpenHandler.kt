/*
 * Handles a web view resolve request that opens a segment. The segment id comes from the JSON
 * payload and the URL comes from the original request message, and both go to the segments facade.
 * Each lookup step can fail, and any failure ends the call silently.
 */
package com.dorsaren.core.webview.handlers

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.webview.JsonValue
import com.dorsaren.core.webview.NativeMessage
import com.dorsaren.core.webview.SegmentsRequestsFacade
import com.dorsaren.core.webview.messages.SegmentRequestMessage

internal class SegmentOpenHandler(
    moshi: Moshi,
    private val segmentsRequestsFacade: SegmentsRequestsFacade
): ResolveHandler {

    @JsonClass(generateAdapter = true)
    data class SegmentOpenParams(val segmentId: String)

    private val adapter = moshi.adapter(SegmentOpenParams::class.java)

    override fun invoke(originalMessage: NativeMessage, json: JsonValue) {
        val parsedJson = adapter.fromJson((json.rawJson)) ?: return
        /**
         * Only a SegmentRequestMessage whose params are SegmentRequestParams carries the URL, so
         * any other message type returns without opening anything.
         */
        val params = (originalMessage as? SegmentRequestMessage)
            ?.params as? SegmentRequestMessage.SegmentRequestParams ?: return
        /**
         * A request with no URL is dropped, even when the payload held a valid segmentId.
         */
        val url = params.url ?: return

        val id = parsedJson.segmentId
        val uri = Uri.parse(url)

        segmentsRequestsFacade.openSegment(uri, id)
    }
}
