package com.dorsaren.core.webview.handlers

import com.dorsaren.core.SegmentId
import com.dorsaren.core.webview.JsonRepresented
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/**
 * A handler's failure as the script gets it. [code] is an HTTP status for a failed load, or one of
 * the codes below.
 */
@JsonClass(generateAdapter = true)
data class JsHandlerError(
    val status: String = "error",
    val code: Int,
    val reason: String,
) : JsonRepresented {
    override fun toJson(moshi: Moshi): String = moshi.adapter(JsHandlerError::class.java).toJson(this)
}

private const val INVALID_PARAMS = 2
private const val UNKNOWN_SEGMENT_ID = 3
private const val READ_ABORTED = 4
private const val UNKNOWN_ERROR = 5

internal fun invalidParamsError(rawJson: String) =
    JsHandlerError(code = INVALID_PARAMS, reason = "Invalid params: $rawJson")

internal fun unknownSegmentIdRequest(segmentId: SegmentId, source: String) =
    JsHandlerError(code = UNKNOWN_SEGMENT_ID, reason = "$source: no request for segmentId $segmentId")

internal fun abortReadError() = JsHandlerError(code = READ_ABORTED, reason = "read aborted")

internal fun unknownError(message: String) = JsHandlerError(code = UNKNOWN_ERROR, reason = message)
