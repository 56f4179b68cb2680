package ru.welsavia.channelone.tv1player.player.model

/**
 * A stream URL: MainStream loads over plain HTTP, Teleport through the P2P data source.
 */
sealed class Stream(val url: String)

class MainStream(streamUrl: String) : Stream(streamUrl) {
    override fun toString(): String = "MainStream($url)"
}

class Teleport(streamUrl: String) : Stream(streamUrl) {
    override fun toString(): String = "Teleport($url)"
}
