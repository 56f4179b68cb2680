@file:JvmName("ResultPersonSearchItemKt")

package ru.zallalin.androidmobile.models.api_models.search_models

import ru.zallalin.androidmobile.ui.activities.main.search.models.items.PersonSearchItemModel

/**
 * Only alias, name and image are kept; the actor roles are dropped.
 */
fun ResultPersonSearchItem.toPersonSearchItem() = PersonSearchItemModel(
    alias = alias,
    name = name,
    image = image
)
