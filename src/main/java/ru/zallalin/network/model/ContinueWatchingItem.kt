package ru.zallalin.network.model

/**
 * An item of the continue-watching row: what its card, the launcher's Watch Next and the row's
 * showcase items show.
 */
data class ContinueWatchingItem(
    val _cls: String?,
    val _id: String?,
    val uid: String?,
    val alias: String?,
    val product_id: String?,
    val title: String?,
    val description: String?,
    val quote: String?,
    val badges: List<Badge>?,
    val genres: List<Genre>?,
    val rating_age: String?,
    val rating_start: String?,
    val year: String?,
    val duration: Long?,
    val duration_2: Long,
    val position: Long,
    val progress: Int?,
    val number: Int?,
    val season_num: Int?,
    val series_title: String?,
    val url: String?,
    val playback_options: String?,
    val packshot: Packshot?,
    val packshot_free: Packshot?,
    val logotype: Logotype?,
    val background: Packshot?,
    val thumbnail: Packshot?,
    val horizontal: Packshot?,
) {
    val productType: ProductType get() = ProductType.fromCls(_cls)
}
