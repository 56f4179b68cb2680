/*
 * Groups three nullable strings, dash, hls and ss, into one playlist value.
 */
package ru.zallalin.androidmobile.models.api_models.promo

data class PromoPlaylist(
    val dash: String?,
    val hls: String?,
    val ss: String?
)
