package ru.zallalin.network.model.channels

/**
 * A live channel's number on the remote's keys.
 */
class ChannelNumber(
    val channel_id: String?,
    val number: Int?
)
