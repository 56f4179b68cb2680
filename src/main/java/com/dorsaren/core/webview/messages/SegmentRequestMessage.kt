package com.dorsaren.core.webview.messages

import android.net.Uri
import com.dorsaren.core.SegmentQuality
import com.dorsaren.core.SegmentType
import com.dorsaren.core.webview.NativeSendMessage
import com.squareup.moshi.JsonClass

/**
 * Asks the script for a segment; it answers with the id under which it opened it.
 */
class SegmentRequestMessage(requestId: String, override val params: SegmentRequestParams) :
    NativeSendMessage("segmentRequest", requestId) {

    @JsonClass(generateAdapter = true)
    data class SegmentRequestParams(
        val url: String,
        val cleanedUrl: String,
        val segmentType: Int,
        val timeslot: Long,
        val quality: Int,
    )

    companion object {
        fun create(
            requestId: String,
            uri: Uri,
            link: String,
            segmentType: SegmentType,
            timeslot: Long,
            quality: SegmentQuality,
        ) = SegmentRequestMessage(
            requestId,
            SegmentRequestParams(uri.toString(), link, segmentType.ordinal, timeslot, quality.ordinal)
        )
    }
}
