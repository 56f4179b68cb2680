package ru.welsavia.channelone.tv1player.player.model

/**
 * Warnings the player shows without stopping: WARNTO is the loading timeout.
 */
enum class WarningId {
    WARNTO,
}
