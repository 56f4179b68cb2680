package ru.zallalin.network.model.catchups

import ru.zallalin.network.model.CatchupGenre

/** A catch-up's card (/v2/multiplex/catchups/{id}): its streams, seasons and content warnings. */
data class ResultDetailCatchupItem(
    val id: String?,
    val title: String?,
    val cls: String?,
    val genres: List<CatchupGenre>?,
    val description: String?,
    val images: CatchupImages?,
    val duration_minutes: Int?,
    val rating_age: String?,
    val quote: String?,
    val year: Int?,
    val streams: List<CatchupStreams>?,
    val available_seasons: List<CatchupSeasonAvailableItem>?,
    val contains_meta: Boolean?,
    val contains_drugs: Boolean?,
    val contains_smoking: Boolean?,
) {
    val subtitle: String? get() = catchupSubtitle(rating_age, genres)
    val duration: Long? get() = duration_minutes?.let { it * 60L * 1000L }
    fun getCorrectImageForLine(): String? = images.imageForLine()
    fun getCorrectImageForMain(): String? = images.imageForMain()
}
