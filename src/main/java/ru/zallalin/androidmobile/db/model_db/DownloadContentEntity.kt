package ru.zallalin.androidmobile.db.model_db

import androidx.room.ColumnInfo
import androidx.room.Entity
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.services.download.DownloadUtil

/**
 * A row is keyed by id alone, as the table is created (AppDatabase_Impl), so a content downloaded
 * again, under any profile, replaces its row.
 */
@Entity(
    tableName = DownloadContentEntity.TABLE_NAME,
    primaryKeys = ["id"]
)
data class DownloadContentEntity(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "alias") val alias: String?,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "image_path") val imagePath: String?,
    @ColumnInfo(name = "parent_id") val parentId: String?,
    @ColumnInfo(name = "parent_alias") val parentAlias: String?,
    @ColumnInfo(name = "parent_image") val parentImagePath: String?,
    @ColumnInfo(name = "parent_title") val parentTitle: String?,
    @ColumnInfo(name = "season") val season: Int?,
    @ColumnInfo(name = "episode") val episode: Int?,
    @ColumnInfo(name = "profile_id") val profileId: String?,
    // for check parental control offline
    @ColumnInfo(name = "for_kids") val isChild: Boolean,
    @ColumnInfo(name = "rating_age") val ratingAge: String?,
    @ColumnInfo(name = "restrictions") val restrictions: List<String>?,
    @ColumnInfo(name = "unpublish") val unpublish: Long?,
    @ColumnInfo(name = "downloadState") val downloadState: Int? = EntityDownloadState.DEFAULT.id,
    @ColumnInfo(name = "parent_product_type") val parentProductType: String?,
    @ColumnInfo(name = "endTitlesTime") val endTitlesTime: Long?,
) {
    companion object {
        const val TABLE_NAME = "download_content"

        /**
         * Builds a row for content that sits inside parent; when content is the parent itself,
         * season and episode stay null.
         */
        fun buildFromContent(
            content: ContentItem,
            parent: ContentItem,
            profileId: String?,
            endTitlesTime: Long?,
        ): DownloadContentEntity {

            // Season number and 1-based episode position of the content inside the parent's seasons
            var season: Int? = null
            var episode: Int? = null
            // The uid check skips the search for standalone content, whose uid matches its
            // parent's.
            if ((content.uid != parent.uid) && (parent.items != null)) {
                // All seasons are scanned without stopping early, so if a uid appears in several
                // seasons, the last match wins.
                parent.items?.forEach { season_item ->
                    season_item.items?.forEachIndexed { index, episode_item ->
                        if (episode_item.uid == content.uid) {
                            season = season_item.number
                            // Episode is the 1-based position in the season list: the third item
                            // gives episode = 3, whatever number the item itself carries.
                            episode = index + 1
                        }
                    }
                }
            }

            // A content without a uid is stored under the id "unknown", so all such rows share
            // that id, and the last one stored replaces the others.
            return DownloadContentEntity(
                id = content.uid ?: "unknown",
                alias = content.alias,
                title = content.title,
                imagePath = content.getPackshot(),
                parentId = parent.uid,
                parentAlias = parent.alias,
                parentImagePath = parent.getImage(),
                parentTitle = parent.title,
                season = season,
                episode = episode,
                profileId = profileId,
                isChild = parent.forKids,
                ratingAge = content.rating_age ?: parent.rating_age,
                restrictions = content.restrictions?.map { it.id },
                unpublish = DownloadUtil.calculateUnpublish(
                    itemId = content.uid,
                    parent = parent
                ),
                parentProductType = parent.productType.toCls(),
                endTitlesTime = endTitlesTime,
            )
        }
    }
}
