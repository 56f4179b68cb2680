/*
 * Immutable holder for session counters and nullable session and traffic strings.
 */
package ru.zallalin.androidmobile.analytics.info

data class AnalyticsAdditionalParameters(
    val sessionCounter: Int,
    val sequenceNumber: Int,
    val sessionId: String?,
    val trafficSource: String?,
    val requestReferer: String?
)
