/*
 * Flattens a continue-watching item from the API into one Room row per item id, holding titles,
 * images, duration, playback position and progress. Most columns are filled from getter methods on
 * the item. _id, _cls, alias, product_id, season_num, title and uid are copied straight from its
 * properties. The companion builder is the only shown way to build a row from an item.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.api_models.ContinueWatchingDataItem

@Entity(tableName = ContinueWatchingEntity.TABLE_NAME)
class ContinueWatchingEntity(
    @PrimaryKey val _id: String,
    @ColumnInfo(name = "_cls") val _cls: String?,
    @ColumnInfo(name = "alias") val alias: String?,
    @ColumnInfo(name = "background") val background: String?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "duration") val duration: Long?,
    @ColumnInfo(name = "logotype") val logotype: String?,
    @ColumnInfo(name = "packshot") val packshot: String?,
    @ColumnInfo(name = "playback_options") val playback_options: String?,
    @ColumnInfo(name = "position") val position: Long?,
    @ColumnInfo(name = "product_id") val product_id: String?,
    @ColumnInfo(name = "progress") val progress: Int?,
    @ColumnInfo(name = "quote") val quote: String?,
    @ColumnInfo(name = "number") val number: Int?,
    @ColumnInfo(name = "season_num") val season_num: Int?,
    @ColumnInfo(name = "series_title") val series_title: String?,
    @ColumnInfo(name = "series_description") val series_description: String?,
    @ColumnInfo(name = "thumbnail") val thumbnail: String?,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "url") val url: String?,
    @ColumnInfo(name = "uid") val uid: String?
) {
    companion object {
        const val TABLE_NAME = "continue_watching_entity"

        fun buildFromCwData(cw: ContinueWatchingDataItem): ContinueWatchingEntity {
            return ContinueWatchingEntity(
                _id = cw._id ?: "",
                _cls = cw._cls,
                alias = cw.alias,
                background = cw.getBackground(),
                description = cw.getDescription(),
                duration = cw.getDuration(),
                logotype = cw.getLogo(),
                packshot = cw.getPackshot(),
                playback_options = cw.getPlaybackOptions(),
                position = cw.getPosition(),
                product_id = cw.product_id,
                progress = cw.getProgress(),
                quote = cw.getQuote(),
                number = cw.getNumber(),
                season_num = cw.season_num,
                series_title = cw.getSeriesTitle(),
                series_description = cw.getDescription(),
                thumbnail = cw.getImage(),
                title = cw.title,
                url = cw.getUrl(),
                uid = cw.uid
            )
        }
    }
}
