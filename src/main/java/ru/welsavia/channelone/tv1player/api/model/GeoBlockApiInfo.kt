package ru.welsavia.channelone.tv1player.api.model

data class GeoBlockApiInfo(
    val allowedCountries: List<String>,
    val forbiddenCountries: List<String>,
    val geoRestrictionsReplacementMimeType: String,
    val geoRestrictionsReplacementUrl: String?,
)
