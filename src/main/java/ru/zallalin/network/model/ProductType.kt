package ru.zallalin.network.model

/**
 * The kind of a content item, from its `_cls`.
 */
enum class ProductType {
    MOVIE,
    SERIES,
    SEASON,
    EPISODE;

    companion object {
        /** Unknown or missing class names count as a film. */
        fun fromCls(cls: String?): ProductType = when (cls) {
            "Product.Series" -> SERIES
            "Product.Season" -> SEASON
            "Product.Episode" -> EPISODE
            else -> MOVIE
        }
    }
}
