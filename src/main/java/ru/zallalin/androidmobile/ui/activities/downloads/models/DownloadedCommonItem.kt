/*
 * Defines a group of downloaded items and mappers that build a DownloadedContentItem from a stored
 * download entity, an API content item or a series episode model. The two mappers that do not
 * start from the entity set progress to zero and leave the end-titles time empty.
 */
package ru.zallalin.androidmobile.ui.activities.downloads.models

import ru.zallalin.androidmobile.data.findSeasonByEpisode
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.ContentDetailSeriaModel

data class DownloadedCommonItem(
    val id: String?,
    val alias: String?,
    val title: String?,
    val image: String?,
    val items: List<DownloadedContentItem>,
    val isChild: Boolean,
    val parentCls: String?
) {
    /**
     * A group counts as a movie when it has no items or when its first item has the group's own
     * id, as when a film is stored as its single item.
     */
    val isMovie get() = items.isEmpty() || items.first().id == id
}

/**
 * A null episode or season from storage becomes 0, and the caller supplies the badges and playback
 * progress.
 */
fun DownloadContentEntity.toDownloadedContentItem(
    badges: List<Badge>,
    progress: Int
): DownloadedContentItem = DownloadedContentItem(
    id = id,
    alias = alias,
    title = title,
    packshot = imagePath,
    isChild = isChild,
    episode = episode ?: 0,
    season = season ?: 0,
    parentId = parentId,
    parentCls = parentProductType,
    ratingAge = ratingAge,
    restrictions = restrictions,
    badges = badges,
    endTitlesTime = endTitlesTime,
    progress = progress
)

/**
 * Treats the item as its own parent, so parentId repeats uid, and reduces restriction objects to
 * their ids.
 */
fun ContentItem.toDownloadableContentItem(): DownloadedContentItem = DownloadedContentItem(
    id = this.uid,
    alias = this.alias,
    title = this.title,
    packshot = this.getPackshot(),
    isChild = this.forKids,
    episode = 0,
    season = 0,
    parentId = this.uid,
    parentCls = this.productType.toCls(),
    ratingAge = this.rating_age,
    restrictions = this.restrictions?.map { it.id } ?: emptyList(),
    badges = emptyList(),
    endTitlesTime = null,
    progress = 0
)

fun ContentDetailSeriaModel.toDownloadedContentItem(parent: ContentItem?): DownloadedContentItem =
    DownloadedContentItem(
        id = this.id,
        alias = this.alias,
        title = this.title,
        packshot = this.packshot,
        isChild = this.isChild,
        episode = this.number,
        season = parent?.run {
            // Looks up the season in the parent by this episode's id; when there is no parent or
            // no matching season, the season is 0.
            this.findSeasonByEpisode(this@toDownloadedContentItem.id)
        }?.number ?: 0,
        restrictions = this.restrictions,
        parentId = parent?.id,
        parentCls = parent?.productType?.toCls(),
        ratingAge = null,
        badges = this.getFilteredBadges(),
        endTitlesTime = null,
        progress = 0
    )
