package ru.welsavia.channelone.tv1player.api.model

/**
 * Tracking that the selected orbit overrides: its own TNS heartbeat URL, empty when it has none.
 */
data class OrbitTrackingData(val tnsHeartbeatUrl: String) {
    companion object {
        fun createEmptyOrbitTrackingData() = OrbitTrackingData("")
    }
}
