/*
 * Models one collection with its images, genres, content items and availability, and exposes some
 * private fields only through derived accessors.
 */
package ru.zallalin.androidmobile.models.api_models

import java.util.ArrayList
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

data class CollectionItem(
    val _id: String?,
    val alias: String?,
    private val background: Packshot?,
    val background_3: Packshot?,
    val banner: Packshot?,
    private val color: CollectionSpecialColor?,
    val description: String?,
    val for_kids: Boolean,
    val genres: List<Genre>,
    val horizontal: Packshot?,
    val items: List<ContentItem>?,
    val logotype: Packshot?,
    val packshot: Packshot?,
    val quote: String?,
    val rating_age: String?,
    val release_date: Long?,
    private val special: Boolean?,
    val standard: Boolean?,
    internal val tags: ArrayList<String>?,
    val subtitle: String?,
    val thumbnail: Packshot?,
    val title: String?,
    val title_original: String?,
    val uid: String?,
    val url: String?,
    internal val weight: Int?,
    val availabilityInfo: List<AvailabilityInfo>?
) {
    /**
     * A missing special flag counts as not special.
     */
    val isSpecial: Boolean
        get() {
            return special ?: false
        }

    /**
     * Returns the private color unchanged, or null when the collection has none.
     */
    val specialColor: CollectionSpecialColor?
        get() {
            return color
        }

    /**
     * Null when there is no background Packshot; otherwise that Packshot's image.
     */
    fun getBackground(): String? {
        return background?.image
    }
}
