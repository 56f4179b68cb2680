/*
 * Holds the data for an item offered to play next. Every field is nullable, so an item can be
 * built from partial data.
 */
package ru.zallalin.androidmobile.data.player

import ru.zallalin.androidmobile.data.samples.Genre
import ru.zallalin.androidmobile.models.api_models.ContentCountry

/**
 * A plain data class with no Parcelable support, unlike the offline form. Field names keep their
 * snake_case form as they stand.
 */
data class PlayNextItem(
    val id: String?,
    val cls: String?,
    val alias: String?,
    val background: String?,
    val description: String?,
    val duration: Long?,
    val genres: List<Genre>?,
    val horizontal: String?,
    val logotype: String?,
    val origin_countries: List<ContentCountry>?,
    val rating_age: String?,
    val rating_start: String?,
    val title: String?,
    val trailer_src: String?,
    val vertical: String?,
    val year: String?,
    val playback_options: String?,
    val parent_id: String?
)
