package ru.zallalin.network.model.catchups

import ru.zallalin.network.model.CatchupGenre

/** A catch-up as a row or a search lists it. */
data class CatchupRowItemData(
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
) {
    val subtitle: String? get() = catchupSubtitle(rating_age, genres)
    val duration: Long? get() = duration_minutes?.let { it * 60L * 1000L }
    fun getCorrectImageForLine(): String? = images.imageForLine()
    fun getCorrectImageForMain(): String? = images.imageForMain()
}

/** The age rating and the first genre, e.g. "16+, Drama"; either alone when the other is missing. */
internal fun catchupSubtitle(ratingAge: String?, genres: List<CatchupGenre>?): String? =
    listOfNotNull(ratingAge?.takeIf { it.isNotEmpty() }, genres?.firstOrNull()?.title).joinToString(", ")

private fun String?.secure() = this?.replace("http://", "https://")?.takeIf { it.isNotEmpty() }

/** A line card prefers the cover, then the poster, then the wide frame. */
internal fun CatchupImages?.imageForLine(): String? =
    this?.cover.secure() ?: this?.poster.secure() ?: this?.frame_wide.secure()

/** The main screen prefers the wide frame, then the cover. */
internal fun CatchupImages?.imageForMain(): String? = this?.frame_wide.secure() ?: this?.cover.secure()
