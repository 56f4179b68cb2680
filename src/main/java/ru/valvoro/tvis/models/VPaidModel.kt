/*
 * Holds the data for one VPAID media file as an immutable value: its size and scaling, media
 * parameters, click, impression and tracking lists, minimum suggested duration, bitrate and view
 * mode.
 */
package ru.valvoro.tvis.models

import android.net.Uri

data class VPaidModel(
        val width: Int,
        val height: Int,
        val scalable: Boolean,
        val params: String,
        val parameters: List<Params>,
        val extensions: List<Extension>,
        val videoClicks: List<VideoClick>,
        val videoClicksTracking: List<Uri>,
        val impressions: List<String>,
        val trackingEvents: List<TrackingEvent>,
        val minSuggestedDuration: Int,
        val bitrate: Long,
        val vpaidViewMode: ViewMode
) {

    data class Params(
            val url: String,
            val fileType: FileType
    )

    /**
     * Each mode carries its lowercase string form in value, e.g. FULLSCREEN has value
     * "fullscreen".
     */
    enum class ViewMode(val value: String) {
        NORMAL("normal"),
        THUMBNAIL("thumbnail"),
        FULLSCREEN("fullscreen")
    }
}
