@file:JvmName("AnalyticsClientKt")

package ru.zallalin.androidmobile.analytics

/**
 * Resolved on first use and then cached, so every caller gets the same AnalyticsClient for the
 * process lifetime.
 */
private val analyticsLazy = lazy { AnalyticsClient.getInstance() }

val analytics: AnalyticsClient get() = analyticsLazy.value

/**
 * The same client as analytics, for the callers that ask for it as a function.
 */
@JvmName("analyticsClient")
fun getAnalytics(): AnalyticsClient = analytics
