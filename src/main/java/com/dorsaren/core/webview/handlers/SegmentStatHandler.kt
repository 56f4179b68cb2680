package com.dorsaren.core.webview.handlers

import com.dorsaren.core.SegmentStatListener
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.JsonValue
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Hands the script's statistics of a segment, `{"request": .., "result": ..}`, to the listener;
 * resolves nothing.
 */
class SegmentStatHandler(
    moshi: Moshi,
    private val segmentStatListener: SegmentStatListener?,
) : Handler {
    private val adapter = moshi.adapter(SegmentStatParams::class.java)

    override fun invoke(json: JsonValue): Flow<JsonRepresented> = flow {
        val params = adapter.fromJson(json.rawJson) ?: return@flow
        segmentStatListener?.onSegmentStat(params.request, params.result)
    }

    data class SegmentStatParams(val request: DownloadRequestDataDto, val result: SegmentStatResultDto)

    @JsonClass(generateAdapter = true)
    data class DownloadRequestDataDto(
        val url: String,
        val uri: String,
        val quality: Int,
        val type: Int,
        val duration: Long,
        val bufferSize: Float,
        val timeout: Long?,
    )

    @JsonClass(generateAdapter = true)
    data class SegmentStatResultDto(
        val segmentId: String,
        val sourceId: String,
        val targetId: String = "",
        val waitTimeout: Long,
        val downloadTimeout: Long,
        val size: Long,
        val connected: Boolean,
        val mode: Int,
    )
}
