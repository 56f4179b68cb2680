package ru.zallalin.androidmobile.models.api_models.promo

/**
 * Postroll Genre Meta item
 */

data class PostrollMetaItem(
    val year: String?,
    val promoGenreItems: List<PromoGenreItem>?
)
