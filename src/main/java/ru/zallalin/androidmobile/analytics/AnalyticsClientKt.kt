@file:JvmName("AnalyticsClientKt")

package ru.zallalin.androidmobile.analytics

/**
 * Resolved on first use and then cached, so every caller gets the same AnalyticsClient for the
 * process lifetime.
 */
private val analyticsLazy = lazy { AnalyticsClient.getInstance() }

val analytics: AnalyticsClient get() = analyticsLazy.value
