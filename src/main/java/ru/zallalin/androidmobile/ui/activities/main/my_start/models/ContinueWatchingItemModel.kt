package ru.zallalin.androidmobile.ui.activities.main.my_start.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.db.model_db.ContinueWatchingEntity
import ru.zallalin.androidmobile.models.api_models.ProductType

/**
 * Display model of one continue-watching entry. For an episode, title and seriesTitle name the
 * series and subtitle the episode; for a film, subtitle is null. duration and position are in
 * milliseconds, 0 when unknown.
 */
@Parcelize
data class ContinueWatchingItemModel(
    val id: String?,
    val uid: String?,
    val cls: String?,
    val productId: String?,
    val productType: ProductType,
    val alias: String?,
    val url: String?,
    val image: String?,
    val background: String?,
    val logo: String?,
    val title: String?,
    val seriesTitle: String?,
    val subtitle: String?,
    val quote: String?,
    val description: String?,
    val duration: Long,
    val position: Long,
    val progress: Int?,
    val playbackOptions: String?,
    val seasonNumber: Int?,
) : Parcelable {

    /** The series and episode titles in one line (the title alone for a film). */
    val fullTitle: String
        get() = listOfNotNull(seriesTitle, subtitle).joinToString(". ")

    companion object {
        fun buildFromCwEntity(cw: ContinueWatchingEntity) = ContinueWatchingItemModel(
            id = cw._id,
            uid = cw.uid,
            cls = cw._cls,
            productId = cw.product_id,
            productType = ProductType.fromCls(cw._cls),
            alias = cw.alias,
            url = cw.url,
            image = cw.thumbnail ?: cw.packshot,
            background = cw.background,
            logo = cw.logotype,
            title = cw.series_title ?: cw.title,
            seriesTitle = cw.series_title ?: cw.title,
            subtitle = if (cw.series_title != null) cw.title else null,
            quote = cw.quote,
            description = cw.description,
            duration = cw.duration ?: 0,
            position = cw.position ?: 0,
            progress = cw.progress,
            playbackOptions = cw.playback_options,
            seasonNumber = cw.season_num,
        )
    }
}
