package ru.welsavia.channelone.tv1player.player.model

import ru.welsavia.channelone.tv1player.api.model.Orbit

/**
 * The orbit (broadcast region) the player plays, as its caller sees it.
 */
data class OrbitInfo(
    val title: String,
    val timezones: List<String>,
    val epgId: Int,
) {
    companion object {
        fun createOrbitInfoFromTimeZone(timezone: String?) =
            OrbitInfo("", listOfNotNull(timezone), Orbit.UNKNOWN_EPG_ID)
    }
}
