package ru.zallalin.network.model.hashtag

import ru.zallalin.network.model.Badge
import ru.zallalin.network.model.ContentCountry
import ru.zallalin.network.model.Genre
import ru.zallalin.network.model.Logotype
import ru.zallalin.network.model.Packshot

/**
 * A content item of a hashtag's page, with the pictures and links its card shows.
 */
data class HashtagContentItem(
    val _cls: String?,
    val id: String?,
    val uid: String?,
    val alias: String?,
    val title: String?,
    val quote: String?,
    val description: String?,
    val badges: List<Badge>?,
    val genres: List<Genre>?,
    val rating_age: String?,
    val rating_start: String?,
    val year: String?,
    val duration: Long?,
    val origin_countries: List<ContentCountry>?,
    val is_preview: Boolean?,
    val url: String?,
    val playback_options: String?,
    val horizontal: Packshot?,
    val vertical: Packshot?,
    val background: Packshot?,
    val logotype: Logotype?,
)
