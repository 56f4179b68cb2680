/*
 * Holds a banner's logo, mobile and tablet image paths, each optional.
 */
package ru.zallalin.androidmobile.models.api_models.featuredbanner

data class BannerImage(
    val logotype: String?,
    val mobile: String?,
    val tablet: String?
)
