package ru.zallalin.network.model.search

import ru.zallalin.network.model.catchups.CatchupRowItemData

/** The catch-ups a search found (/v2/search/catchups/all). */
data class CatchupSearchRowData(
    val items: List<CatchupRowItemData>?,
)
