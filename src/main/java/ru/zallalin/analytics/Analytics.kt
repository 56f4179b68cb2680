package ru.zallalin.analytics

/**
 * The AnalyticsClient created last; throws until one has been created.
 */
val analytics: AnalyticsClient
    get() = AnalyticsClient.getInstance()
