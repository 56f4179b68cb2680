package ru.zallalin.network.model.showcase

import ru.zallalin.network.model.Badge
import ru.zallalin.network.model.Genre

/**
 * A showcase card of the second showcase version: its links and pictures are paths on the API host.
 */
data class ShowcaseV2Item(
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
    val background: String?,
    val horizontal: String?,
    val logotype: String?,
)
