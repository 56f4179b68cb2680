package ru.zallalin.network.model.showcase

import ru.zallalin.network.model.Badge
import ru.zallalin.network.model.Genre

import ru.zallalin.network.model.Logotype
import ru.zallalin.network.model.Packshot

/**
 * A showcase card of the third showcase version, with its pictures in their sizes.
 */
data class ShowcaseV3Item(
    val id: String?,
    val alias: String?,
    val title: String?,
    val quote: String?,
    val description: String?,
    val badges: List<Badge>?,
    val genres: List<Genre>?,
    val rating_age: String?,
    val rating_start: String?,
    val year: Int?,
    val duration: Int?,
    val cls: String?,
    val is_preview: Boolean?,
    val url: String?,
    val playback_options: String?,
    val horizontal: Packshot?,
    val background: Packshot?,
    val logotype: Logotype?,
)
