package ru.zallalin.analytics.data

/**
 * The account an analytics event is sent for: its id and type.
 */
data class AnalyticsAccountInfo(
    val id: String?,
    val type: String?,
)
