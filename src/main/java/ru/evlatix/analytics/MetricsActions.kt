package ru.evlatix.analytics

import ru.evlatix.services.analytics.IAnalyticsService

/** The metric as services before version 2 take it. */
internal fun sendMetricsAction(name: String, value: String): (IAnalyticsService) -> Unit = { service ->
    service.sendMetrics(name, value)
}

/** The metric with its sender's application id, as services from version 2 take it. */
internal fun sendNewMetricsAction(name: String, value: String, analytics: AnalyticsImpl): (IAnalyticsService) -> Unit = { service ->
    service.sendNewMetrics(name, value, mapOf("application_id" to analytics.context.packageName))
}
