package ru.welsavia.channelone.tv1player.player.model

enum class AdType {
    PREROLL,
    MIDROLL,
    PAUSEROLL,
}
