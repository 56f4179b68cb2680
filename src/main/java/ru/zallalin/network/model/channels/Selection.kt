package ru.zallalin.network.model.channels

/**
 * A channel selection of the TV guide (`/multiplex/selections/{id}`): its channels.
 */
class Selection(
    val channels: List<ChannelDetail>
)
