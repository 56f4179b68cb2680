package ru.welsavia.channelone.tv1player.player.model

enum class VolumeState {
    MUTED,
    ENABLED,
}
