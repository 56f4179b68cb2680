/*
 * Holds one hero entry from the API, exposing its photo as a full URL.
 */
package ru.zallalin.androidmobile.models.api_models

import ru.zallalin.androidmobile.debugConfigHandler

data class HeroItem(
    val id: String?,
    val alias: String?,
    val product_id: String?,
    val title: String?,
    private val photo: String?,
    val name: String?,
    val banner_size: String?
) {
    val image: String?
        get() = if (!photo.isNullOrEmpty()) {
            debugConfigHandler.URL_MAIN + photo
        } else null
}
