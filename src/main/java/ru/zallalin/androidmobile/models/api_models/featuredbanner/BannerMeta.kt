/*
 * Holds a banner's optional text fields, including its age rating.
 */
package ru.zallalin.androidmobile.models.api_models.featuredbanner

data class BannerMeta(
    val description: String?,
    val quote: String?,
    val rating_age: String?,
    val title: String?
)
