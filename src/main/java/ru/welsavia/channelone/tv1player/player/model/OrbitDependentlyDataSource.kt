package ru.welsavia.channelone.tv1player.player.model

/**
 * The URLs that come from the selected orbit rather than from the config's defaults.
 */
data class OrbitDependentlyDataSource(
    val adInjectionsScheduleUrl: String?,
    val adRestrictionsApiUrl: String,
)
