/*
 * Pairs a nullable list of banners with a nullable total count.
 */
package ru.zallalin.androidmobile.models.api_models.banner_main

data class BannerMainSectionItem(
    val items: List<BannerMain>?,
    val items_total: Int?

)
