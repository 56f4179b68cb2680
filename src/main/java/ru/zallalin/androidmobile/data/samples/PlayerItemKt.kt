/*
 * Extension functions that turn API content, showcase, downloaded, play-next and promo items into
 * PlayerItem. Each copies only the fields its source has and leaves the rest null or at the
 * constructor defaults. Several rely on positional argument order, so the slot a value lands in,
 * such as alias or episode, follows from its position. getTitle builds a display title for a
 * downloaded entity instead of producing a PlayerItem.
 */
@file:JvmName("PlayerItemKt")

package ru.zallalin.androidmobile.data.samples

import ru.zallalin.androidmobile.data.player.PlayerPlayNextItem
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoContent
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem

/**
 * The ninth argument, null, is season, and the tenth, number, becomes episode. restrictions is
 * reduced to its ids, and a null list stays null.
 */
fun ContentItem.toPlayerItem(): PlayerItem {
    return PlayerItem(
        this._id,
        this._cls,
        this.alias,
        this.uid,
        this.getVerticalPackshot(),
        this.title,
        this.rating_age,
        this.restrictions?.map { it.id },
        null,
        this.number
    )
}

/**
 * Same mapping as the overload above, except the caller's alias replaces the item's own alias.
 */
fun ContentItem.toPlayerItem(alias: String?): PlayerItem {
    return PlayerItem(
        this._id,
        this._cls,
        alias,
        this.uid,
        this.getVerticalPackshot(),
        this.title,
        this.rating_age,
        this.restrictions?.map { it.id },
        null,
        this.number
    )
}

/**
 * _cls is passed as null, so getType receives null for these items.
 */
fun ShowcaseItem.toPlayerItem(): PlayerItem {
    return PlayerItem(
        this.id,
        null,
        this.alias,
        this.uid,
        this.image_vertical,
        this.title,
        this.rating_age,
        null,
    )
}

fun DownloadedContentItem.toPlayerItem(): PlayerItem {
    // An item whose parentId equals its id is treated as a movie. For example, id "e1" with
    // parentId "s1" yields "Product.Series". The id is also reused as uid.
    val isSeries = this.parentId != this.id
    val cls = if (!isSeries) "Product.Movie" else "Product.Series"

    return PlayerItem(
        id = this.id,
        _cls = cls,
        alias = this.alias,
        uid = this.id,
        thumbnail = this.packshot,
        title = this.title,
        rating_age = this.ratingAge,
        restrictions = this.restrictions,
        season = this.season,
        episode = this.episode,
        parentId = this.parentId,
        endTitleTime = this.endTitlesTime
    )
}

/**
 * Movies, where parentId equals id, keep their plain title. Episodes are formatted as parent
 * title, season string and title, with a null season treated as 1.
 */
fun DownloadContentEntity.getTitle(): String? {
    val isMovie = this.parentId == this.id

    if (isMovie) {
        return this.title
    }

    val seasonNumber = UIHelper.buildSeasonQuantityString(this.season ?: 1)
    return "${this.parentTitle}: $seasonNumber ${this.title}"
}


/**
 * parent_id goes into the alias slot, and _id fills both id and uid.
 */
fun PlayNextItem.toPlayerItem(): PlayerItem {
    return PlayerItem(
        this._id,
        this._cls,
        this.parent_id,
        this._id,
        this.packshot?.image,
        this.title,
        null,
        null
    )
}

/**
 * productId fills the alias slot, and contentId is used as both id and uid.
 */
fun PlayerPlayNextItem.toPlayerItem(): PlayerItem {
    return PlayerItem(
        this.contentId,
        this._cls,
        this.productId,
        this.contentId,
        this.productThumbnail,
        this.title,
        this.productRatingAge,
        this.productRestrictions
    )
}

/**
 * Only id, cls and alias are known, so thumbnail, title, rating and restrictions stay null.
 */
fun PromoContent.toPlayerItem(): PlayerItem {
    return PlayerItem(
        id,
        cls,
        alias,
        null,
        null,
        null,
        null,
        null
    )
}
