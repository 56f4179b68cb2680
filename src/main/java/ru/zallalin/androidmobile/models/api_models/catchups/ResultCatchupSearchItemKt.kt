/*
 * Turns a search result into the search list model, using "" in place of a null id or title.
 */
@file:JvmName("ResultCatchupSearchItemKt")

package ru.zallalin.androidmobile.models.api_models.catchups

import ru.zallalin.androidmobile.ui.activities.main.search.models.items.CatchupSearchItemModel

fun ResultCatchupSearchItem.toCatchupSearchItem() =
    CatchupSearchItemModel(
        id.orEmpty(),
        title.orEmpty(),
        images,
        ratingAge,
        category
    )
