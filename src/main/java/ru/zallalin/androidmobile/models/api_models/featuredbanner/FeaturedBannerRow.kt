/*
 * Pairs a nullable list of banner items with a nullable items_total count.
 */
package ru.zallalin.androidmobile.models.api_models.featuredbanner

data class FeaturedBannerRow(
    val items: List<FeatureItem>?,
    val items_total: Int?
)
