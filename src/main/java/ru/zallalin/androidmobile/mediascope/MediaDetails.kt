package ru.zallalin.androidmobile.mediascope

import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail

/**
 * Plain holder; every field may be null.
 */
data class MediaDetails(
    val title: String?,
    val alias: String?,
    val contentId: String?
)

/** The channel as the counter names it: its title, alias and id. */
fun ChannelDetail.toMediaDetails() = MediaDetails(title, alias, id)
