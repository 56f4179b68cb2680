/*
 * Room entity that stores a badge's display attributes (image, texts, colours, type, size,
 * structure and placement) for one downloaded content item. The companion's buildFromBadge copies
 * each Badge field unchanged and attaches the content id that the caller supplies.
 */
package ru.zallalin.androidmobile.db.model_db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zallalin.androidmobile.models.api_models.Badge

@Entity(tableName = DownloadBadgeEntity.TABLE_NAME)
data class DownloadBadgeEntity(
    @PrimaryKey val badge_id: String,
    val name: String?,
    val alias: String?,
    val image_1x: String?,
    val text: String?,
    val text_right: String?,
    val text_color: String?,
    val text_color_right: String?,
    val background_color: String?,
    val background_color_right: String?,
    val type: String?,
    var size: String?,
    val structure: String?,
    var under_logo_position: Boolean?,
    val download_content_id: String
) {
    companion object {
        fun buildFromBadge(item: Badge, contentId: String) = DownloadBadgeEntity(
            badge_id = item.id ?: "unknown",
            name = item.name,
            alias = item.alias,
            image_1x = item.image_1x,
            text = item.text,
            text_right = item.text_right,
            text_color = item.text_color,
            text_color_right = item.text_color_right,
            background_color = item.background_color,
            background_color_right = item.background_color_right,
            type = item.type,
            size = item.size,
            structure = item.structure,
            under_logo_position = item.under_logo_position,
            download_content_id = contentId
        )

        const val TABLE_NAME = "badge_download"
    }
}
