@file:JvmName("ResultContentSearchItemKt")

package ru.zallalin.androidmobile.models.api_models.search_models

import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ContentSearchItemModel

/**
 * isPreview is carried over, and productType and image are dropped; the model
 * keeps the raw _cls.
 */
fun ResultContentSearchItem.toContentSearchItem() = ContentSearchItemModel(
    id = id.orEmpty(),
    title = title.orEmpty(),
    _cls = _cls,
    alias = alias,
    vertical = vertical,
    badges = badges,
    uid = uid,
    ratingStart = ratingStart,
    isPreview = isPreview,
    availabilityInfo = availabilityInfo
)
