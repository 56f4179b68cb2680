@file:JvmName("ResultPersonSearchItemKt")

package ru.zallalin.androidmobile.models.api_models.search_models

import ru.zallalin.androidmobile.ui.activities.main.search.models.items.PersonSearchItemModel

/**
 * Only alias (as the id), name (as the title) and image are kept; the actor roles are dropped.
 */
fun ResultPersonSearchItem.toPersonSearchItem() = PersonSearchItemModel(
    id = alias.orEmpty(),
    title = name.orEmpty(),
    image = image
)
