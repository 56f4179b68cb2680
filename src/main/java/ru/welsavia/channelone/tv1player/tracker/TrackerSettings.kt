package ru.welsavia.channelone.tv1player.tracker

/**
 * The user the trackers report: the advertising id the player's caller hands in.
 */
object TrackerSettings {
    @Volatile
    private var userId: String? = null

    @JvmStatic
    fun getUserId(): String? = userId

    @JvmStatic
    fun setUserId(userId: String?) {
        this.userId = userId
    }
}
