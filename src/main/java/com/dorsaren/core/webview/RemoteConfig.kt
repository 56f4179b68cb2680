package com.dorsaren.core.webview

/**
 * Settings that the script sends as numbered keys; a key it has not sent reads as off.
 */
class RemoteConfig {
    @Volatile
    private var values: Map<Int, Int> = emptyMap()

    val canRequestSegments: Boolean
        get() = values[CAN_REQUEST_SEGMENTS] == ON

    val useProgressiveRead: Boolean
        get() = values[USE_PROGRESSIVE_READ] == ON

    fun update(config: Map<Int, Int>) {
        values = values + config
    }

    companion object {
        const val CAN_REQUEST_SEGMENTS = 1
        const val USE_PROGRESSIVE_READ = 2
        private const val ON = 1
    }
}
