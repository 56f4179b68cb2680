package com.dorsaren.core.webview.messages

import android.net.Uri
import com.dorsaren.core.PeeringMode
import com.dorsaren.core.SegmentId
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeSendMessage
import com.squareup.moshi.Moshi

/**
 * Tells the script of a manifest the player loads.
 */
class ManifestRequestMessage private constructor(override val params: Map<String, String>) :
    NativeSendMessage("manifestRequest") {
    companion object {
        fun create(uri: Uri, link: String) =
            ManifestRequestMessage(mapOf("url" to uri.toString(), "cleanedUrl" to link))
    }
}

/**
 * Sets the peering mode; also the shape of the script's answer to [RequestPeeringModeMessage].
 */
class PeeringModeMessage(mode: PeeringMode) : NativeSendMessage("setPeeringMode") {
    override val params = PeeringModeParams(mode)

    data class PeeringModeParams(val mode: PeeringMode?)
}

class RequestPeeringModeMessage(requestId: String) : NativeSendMessage("getPeeringMode", requestId) {
    override val params = null
}

/**
 * The player no longer wants the segment.
 */
class AbortSegmentMessage(segmentId: SegmentId) : NativeSendMessage("abortSegment") {
    override val params = mapOf("segmentId" to segmentId)
}

class BufferingMessage : NativeSendMessage("buffering") {
    override val params = null
}

/**
 * Result that resolves nothing.
 */
object EmptyRepresented : JsonRepresented {
    override fun toJson(moshi: Moshi) = "{}"
}

class OpenSegmentTimeoutException : Exception("The script did not open the segment in time")
