/*
 * Maps favorites data between layers: a FavoritesItem becomes a MyFavoritesItemModel, which in
 * turn becomes a ShowcaseItem.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.models

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.favorites.favoritesTypeToShowcaseType
import ru.zallalin.androidmobile.models.api_models.Badge

/**
 * A null progress becomes 0 and null badges become an empty list. rating_channel fills rating_age
 * and image fills packshot, so the names differ from the source.
 */
fun FavoritesItem.toMyFavoritesItemModel(
    filteredBadges: List<Badge>?,
) = MyFavoritesItemModel(
    id = id,
    alias = alias,
    itemType = itemType,
    title = title,
    subtitle = subtitle,
    progress = progress ?: 0,
    rating_start = rating_start,
    rating_age = rating_channel,
    packshot = image,
    is_preview = is_preview,
    badges = filteredBadges ?: listOf()
)

/**
 * id is passed twice and unmapped slots get null. Every argument except is_preview is positional,
 * so all of them depend on ShowcaseItem's parameter order.
 */
fun MyFavoritesItemModel.toShowcaseItem() = ShowcaseItem(
    id,
    id,
    alias,
    null,
    favoritesTypeToShowcaseType(itemType),
    packshot,
    null,
    null,
    null,
    title,
    null,
    null,
    null,
    progress,
    null,
    null,
    is_preview = is_preview,
)
