package ru.welsavia.channelone.tv1player.player.model

/**
 * One restriction window (milliseconds) with the countries and regions it opens or closes.
 */
data class Restriction(
    val beginTs: Long,
    val endTs: Long,
    val allowedCountries: List<String>,
    val allowedGeo: List<String>,
    val forbiddenCountries: List<String>,
    val forbiddenGeo: List<String>,
    val broadcastingAllowed: Boolean,
) {
    companion object {
        fun createEmptyRestrictionList() =
            Restriction(-1, -1, emptyList(), emptyList(), emptyList(), emptyList(), true)
    }
}
