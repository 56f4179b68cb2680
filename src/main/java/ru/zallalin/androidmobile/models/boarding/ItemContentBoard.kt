/*
 * Parcelable record of one boarding content item in which every field may be null; getImage reads
 * the image straight from the Packshot poster.
 */
package ru.zallalin.androidmobile.models.boarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.models.api_models.Packshot

@Parcelize
data class ItemContentBoard(
    val alias: String?,
    val cls: String?,
    val id: String?,
    val kinopoisk_id: String?,
    val poster: Packshot?,
    val title: String?,
    val web_url: String?
) : Parcelable {
    /**
     * Returns null through the safe call when poster is null, instead of throwing.
     */
    fun getImage(): String? {
        return this.poster?.image
    }
}
