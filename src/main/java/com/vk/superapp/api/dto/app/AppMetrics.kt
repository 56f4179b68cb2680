/*
 * Carries an app id and five Long timing values; nothing here checks or computes them.
 */
package com.vk.superapp.api.dto.app

data class AppMetrics(
        val appId: Long,
        val startTime: Long,
        val loadTime: Long,
        val dnsLookupTime: Long,
        val renderTime: Long,
        val appInitTime: Long
)
