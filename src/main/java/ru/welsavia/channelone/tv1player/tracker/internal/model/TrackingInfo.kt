package ru.welsavia.channelone.tv1player.tracker.internal.model

import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData

/**
 * The config's tracking: event URLs and heartbeat periods in milliseconds (-1: not set).
 */
class TrackingInfo(
    var events: EventsInfo,
    val heartbeatPeriodSec: Long,
    val heartbeatTnsPeriodSec: Long,
    val adTrackingFailedSendingFrequency: Int?,
) {
    /**
     * The selected orbit's own TNS heartbeat URL replaces the config's.
     */
    fun replaceData(orbitTrackingData: OrbitTrackingData) {
        if (orbitTrackingData.tnsHeartbeatUrl.isNotEmpty()) {
            events = events.copy(heartbeatTnsUrls = listOf(orbitTrackingData.tnsHeartbeatUrl))
        }
    }
}

/**
 * The URLs called for each tracked event.
 */
data class EventsInfo(
    val adBlockEndUrls: List<String>,
    val adBlockSkipUrls: List<String>,
    val adCreativeLoadedUrls: List<String>,
    val adCreativeVastLoadedUrls: List<String>,
    val adRequestNoWrapperUrls: List<String>,
    val adsErrorUrls: List<String>,
    val adTrackingFailedUrls: List<String>,
    val advertClickUrls: List<String>,
    val apiErrorUrls: List<String>,
    val blackoutStartUrls: List<String>,
    val contentEndUrls: List<String>,
    val creativeEndUrls: List<String>,
    val errorUrls: List<String>,
    val firstPlayOrAdUrls: List<String>,
    val heartbeatTnsUrls: List<String>,
    val heartbeatUrls: List<String>,
    val initCompleteUrls: List<String>,
    val pauseEndUrls: List<String>,
    val pauseStartUrls: List<String>,
    val creativeStartUrls: List<String>,
    val streamFailUrls: List<String>,
    val tvisCreativeEndUrls: List<String>,
    val tvisCreativeExpandedUrls: List<String>,
    val tvisCreativeStartUrls: List<String>,
    val tvisErrorUrls: List<String>,
    val tvisRequestUrls: List<String>,
    val socdemRequestUrls: List<String>,
    val socdemLoadUrls: List<String>,
    val socdemErrorUrls: List<String>,
) {
    companion object {
        fun createEmptyEventsInfo() = EventsInfo(
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(),
        )
    }
}
