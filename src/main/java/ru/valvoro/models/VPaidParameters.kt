package ru.valvoro.models

/**
 * Arguments for initAd of a VPAID creative; duration in seconds.
 */
data class VPaidParameters(
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val vpaidViewMode: VPaidViewMode,
    val creativeData: String,
    val duration: Int
)

enum class VPaidViewMode(val value: String) {
    NORMAL("normal"),
    THUMBNAIL("thumbnail"),
    FULLSCREEN("fullscreen")
}
