/*
 * Holds a banner's optional description and title text.
 */
package ru.zallalin.androidmobile.models.api_models.banner_main

data class MetaBannerMain(
    val description: String?,
    val title: String?
)
