package tv.valvoro.ads.entries

/**
 * Timeouts, in milliseconds, for the connections of the NSK ad SDK.
 */
data class ConnectionTimeouts(
    val connectTimeoutMs: Int = 10000,
    val writeTimeoutMs: Int = 10000,
    val readTimeoutMs: Int = 10000
)
