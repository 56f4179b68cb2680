package ru.zallalin.androidmobile.ui.activities.line_detail.models

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.ShowcaseContentItemData
import ru.zallalin.androidmobile.models.api_models.promo.PrimeProductMainRowData

/**
 * Arguments are positional: id fills both of the first two slots, the type is always Product, and
 * slots with no counterpart in this model stay null.
 */
fun LineDetailItemModel.toShowcaseItem(): ShowcaseItem {
    return ShowcaseItem(
        id,
        id,
        alias,
        null,
        ShowcaseItem.ShowcaseItemType.Product,
        packshot,
        null,
        null,
        null,
        title,
        null,
        null,
        description,
        null,
        null,
        type,
        isPreview = is_preview,
    )
}
/**
 * The row item has no description of its own, so the caller supplies it; the paging sources pass
 * the row title here.
 */
fun ShowcaseContentItemData.toLineDetailItemModel(description: String?): LineDetailItemModel {
    return LineDetailItemModel(
        this.id,
        this.alias,
        ProductType.fromCls(this.cls),
        this.vertical,
        description,
        this.rating_start,
        this.is_preview,
        this.title,
        this.availabilityInfo,
    )
}

fun ContentItem.toLineDetailItemModel(): LineDetailItemModel {
    return LineDetailItemModel(
        this.id,
        this.alias,
        this.productType,
        this.verticalPackshot,
        this.description,
        this.rating_start,
        this.isPreview,
        this.title,
        this.availabilityInfo,
    )
}

/**
 * Favorites are always typed as MOVIE and carry no availability info.
 */
fun FavoritesItem.toLineDetailItemModel(): LineDetailItemModel {
    return LineDetailItemModel(
        this.id,
        this.alias,
        ProductType.MOVIE,
        this.image_vertical,
        this.title,
        this.rating_start,
        this.is_preview,
        this.title,
        null,
    )
}

/**
 * rating_start is converted to its string form to fit the model.
 */
fun PrimeProductMainRowData.toLineDetailItemModel(): LineDetailItemModel {
    return LineDetailItemModel(
        this.id,
        this.alias,
        ProductType.fromCls(this.cls),
        this.primeProductVertical,
        this.description,
        this.rating_start.toString(),
        this.is_preview,
        this.title,
        null,
    )
}
