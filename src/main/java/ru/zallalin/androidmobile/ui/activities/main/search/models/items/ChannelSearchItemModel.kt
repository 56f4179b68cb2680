package ru.zallalin.androidmobile.ui.activities.main.search.models.items

class ChannelSearchItemModel(
    id: String,
    title: String,
    val alias: String?,
    private val poster: String?,
    private val posterLogo: String?,
    val ratingAge: String?,
) : AbstractSearchItemModel(id, title) {

    fun getPoster(): String? = poster?.replace("http://", "https://")

    fun getPosterLogo(): String? = posterLogo?.replace("http://", "https://")

    /**
     * An empty or null rating falls back to "18+".
     */
    fun getChannelRatingAge(): String = if (!ratingAge.isNullOrEmpty()) ratingAge
    else DEFAULT_RATING_AGE

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
