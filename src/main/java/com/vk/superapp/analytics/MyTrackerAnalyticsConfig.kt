package com.vk.superapp.analytics

/**
 * @param trackerId - [MyTracker.initTracker] param
 * @param shouldInitialize - whether MyTracker is initialized by [MyTrackerAnalytics.initialize]
 * @param trackingDisabled - tracking disabled flag
 * @param eventsNamePrefix - prefix added to tracked event names
 */
data class MyTrackerAnalyticsConfig(
	val trackerId: String? = null,
	val shouldInitialize: Boolean = true,
	val trackingDisabled: Boolean = false,
	val eventsNamePrefix: String = "SAK_"
)
