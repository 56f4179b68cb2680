/*
 * Wraps a list of catchup items with the reported total; a missing total counts as zero.
 */
package ru.zallalin.androidmobile.models.api_models.catchup.main

import ru.zallalin.androidmobile.models.api_models.search_models.AbstractResultSearchModel

class ResultMultiplexAllCatchups(
    val items: List<MultiplexCatchupItem>?,
    val items_total: Int?
) : AbstractResultSearchModel() {

    override fun getItemsTotalCount(): Int = items_total ?: 0
}
