package ru.zallalin.network.model.search

import ru.zallalin.network.model.channels.ChannelDetail

/** The channels a search found (/v2/search/channels). */
data class SearchTVData(
    val items: List<ChannelDetail>?,
)
