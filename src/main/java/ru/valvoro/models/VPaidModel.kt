/*
 * Holds one VPAID ad as immutable values: content, its content type, VAST URL, parameters, and
 * click, impression, tracking and error lists.
 */
package ru.valvoro.models

/**
 * Only adId may be null; generated equals and copy cover all eleven properties.
 */
data class VPaidModel(
    val adId: String?,
    val content: String,
    val contentType: String,
    val vastUrl: String,
    val parameters: VPaidParameters,
    val extensions: List<Extension>,
    val videoClicks: List<VideoClick>,
    val impressions: List<String>,
    val trackingEvents: List<TrackingEvent>,
    val errors: List<String>,
    val isAdPod: Boolean
)
