package ru.valvoro.models

import ru.valvoro.ctc_android_adsdk.network.UserAgent

/**
 * How the SDK makes its requests; an empty domain list lets every host through.
 */
data class HttpClientSettings(
    val showLogs: Boolean = false,
    val userAgent: String = UserAgent.getDeviceUserAgent(),
    val isForceHttps: Boolean = false,
    val allowedAdvertDomains: List<String> = emptyList()
)
