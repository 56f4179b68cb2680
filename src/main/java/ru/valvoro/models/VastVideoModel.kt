/*
 * Holds one VAST video ad as immutable values: video and VAST URLs, creative duration, optional
 * skip offset, and tracking, click, impression and error lists.
 */
package ru.valvoro.models

/**
 * adId, skipOffset and isAdPod may be null; unlike in VPaidModel, isAdPod here can be null.
 */
data class VastVideoModel(
    val adId: String?,
    val contentType: String,
    val videoUrl: String,
    val vastUrl: String,
    val trackingEvents: List<TrackingEvent>,
    val extensions: List<Extension>,
    val impression: List<String>,
    val creativeDuration: Double,
    val skipOffset: Double?,
    val videoClicks: List<VideoClick>,
    val errors: List<String>,
    val isAdPod: Boolean?,
)
