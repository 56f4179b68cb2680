/*
 * Holds one promo row's product data and is parcelable so it can move between Android components.
 * Its accessors turn nullable fields into ready values: id and alias fall back to an empty string,
 * and image paths are prefixed with debugConfigHandler.URL_MAIN.
 */
package ru.zallalin.androidmobile.models.api_models.promo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.models.api_models.Badge

@Parcelize
data class PrimeProductMainRowData(
    val id: String?,
    val cls: String?,
    val alias: String?,
    val background: String?,
    val badges: List<Badge>?,
    val description: String?,
    val duration: Int?,
    val genres: List<PrimeProductGenreItem>?,
    val horizontal: String?,
    val logotype: String?,
    val is_preview: Boolean?,
    val playback_options: String?,
    val rating_age: String?,
    val rating_start: Double?,
    val title: String?,
    val quote: String?,
    val trailer_src: String?,
    val video_cover: String?,
    val vertical: String?,
    val year: Int?
) : Parcelable {

    /**
     * Never returns null; a missing alias becomes an empty string.
     */
    fun getPrimeProductAlias() : String {
        return alias ?: ""
    }

    fun getPrimeProductId() : String {
        return id ?: ""
    }

    fun getPrimeProductVertical() : String? {
        // A null or empty path gives null rather than the bare base URL; "v.jpg" gives URL_MAIN
        // followed by "v.jpg". The horizontal and background accessors follow the same rule.
        return if (vertical.isNullOrEmpty()) null
        else debugConfigHandler.URL_MAIN + vertical
    }

    fun getPrimeProductHorizontal() : String? {
        return if (horizontal.isNullOrEmpty()) null
        else debugConfigHandler.URL_MAIN + horizontal
    }

    fun getPrimeProductBackground() : String? {
        return if (background.isNullOrEmpty()) null
        else debugConfigHandler.URL_MAIN + background
    }

}
