/*
 * Pairs a nullable list of catch-up items with a nullable total count.
 */
package ru.zallalin.network.model.search

import ru.zallalin.network.model.catchups.CatchupMultiplexItem

data class CatchupRowData(
        val items: List<CatchupMultiplexItem>?,
        val items_total: Int?
)
