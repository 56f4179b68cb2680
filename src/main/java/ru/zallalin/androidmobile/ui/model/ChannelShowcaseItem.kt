package ru.zallalin.androidmobile.ui.model

import ru.zallalin.network.model.channels.ChannelDetail

/** A channel's card on a showcase row: the channel itself, its category and its place in the row. */
class ChannelShowcaseItem(
    id: String?,
    contentId: String?,
    contentAlias: String?,
    image: String?,
    title: String?,
    val categoryTitle: String?,
    description: String?,
    val channelDetail: ChannelDetail,
) : ShowcaseItem(
    id, contentId, contentAlias, null, ShowcaseItemType.TV, image, null, null, null, title, null, null,
    description, null, null, null, null, null, null, null, null
) {
    var position: Long = 0L
}
