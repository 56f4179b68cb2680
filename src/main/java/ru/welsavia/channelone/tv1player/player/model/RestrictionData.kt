package ru.welsavia.channelone.tv1player.player.model

/**
 * The restriction windows and the server's time (milliseconds) they are judged against.
 */
data class RestrictionData(
    val restrictions: List<Restriction>,
    val currentTimestamp: Long,
) {
    fun isEmptyRestriction() = restrictions.isEmpty()

    companion object {
        fun createEmptyRestrictionData() = RestrictionData(emptyList(), -1)
    }
}
