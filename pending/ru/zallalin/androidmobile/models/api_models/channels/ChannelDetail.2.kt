package ru.zallalin.androidmobile.models.api_models.channels

import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.models.api_models.CatchupStream

fun CatchupStream.toChannelDetail(): ChannelDetail{
    // The "?ts=" suffix is cut off so the stream address has no time offset; one logo fills all
    // three logo fields.
    return ChannelDetail.normalize(
        id = this.channel?.id,
        title = this.channel?.title,
        logo = this.channel?.logo,
        logoDark = this.channel?.logo,
        logo800x600 = this.channel?.logo,
        stream = this.program?.stream?.substringBefore("?ts="),
        is_valvoro_tv = false,
        channel_folder = this.channel?.alias
    )
}

fun CatchupStreamItem.toChannelDetail(): ChannelDetail{
    // Same mapping as for CatchupStream, but it also passes the program as next and the channel
    // itself.
    return ChannelDetail.normalize(
        id = this.channel?.id,
        title = this.channel?.title,
        logo = this.channel?.logo,
        logoDark = this.channel?.logo,
        logo800x600 = this.channel?.logo,
        stream = this.program?.stream?.substringBefore("?ts="),
        is_valvoro_tv = false,
        channel_folder = this.channel?.alias,
        next = this.program,
        channel = this.channel
    )
}
