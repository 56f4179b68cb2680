/*
 * Pairs a nullable year string with a nullable list of genre items.
 */
package ru.zallalin.androidmobile.models.api_models.promo

data class PromoMetaItem(
    val year: String?,
    val promoGenreItems: List<PromoGenreItem?>?
)
