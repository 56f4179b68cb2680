/*
 * Builds a PlayerContentItem from a PlaybackOptions response plus the product-level object it was
 * requested for. Every content field is read through a safe call, so a null content still yields
 * an item with product fields filled and ids, timings and playlists left null. Season and episode
 * keep their null defaults in both builders.
 */
@file:JvmName("PlayerContentItemKt")

package ru.zallalin.androidmobile.data.player

import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.ShowcaseItem

/**
 * Both id and uid take content.uid. The skip markers are renamed: skipTitlesStartTime becomes
 * bumper_time, skipTitleFinishTime entry_titles_time and skipNextTime end_titles_time. The
 * showcase card supplies product id, rating, title, alias and vertical image. productCls is null,
 * so productType is whatever ProductType.fromCls returns for null.
 */
fun ShowcaseItem.toPlayerContentItem(content: PlaybackOptions?): PlayerContentItem =
    PlayerContentItem(
        id = content?.uid,
        uid = content?.uid,
        ratingAge = content?.ratingAge,
        cls = content?._cls,
        title = content?.title,
        bumper_time = content?.skipTitlesStartTime,
        entry_titles_time = content?.skipTitleFinishTime,
        start_recap_time = content?.skipRecapStartTime,
        end_recap_time = content?.skipRecapEndTime,
        end_titles_time = content?.skipNextTime,
        duration = content?.duration,
        drmPlayList = content?.drmPlaylist,
        playlist = content?.playlist,
        productId = uid,
        productRatingAge = rating_age,
        productTitle = title,
        productCls = null,
        productRestrictions = null,
        productAlias = alias,
        productThumbnail = image_vertical,
    )

/**
 * Uses the same content mapping as the showcase builder. Product fields come from the play-next
 * item, including its _cls, so productType follows that class. productAlias is always null here.
 */
fun PlayerPlayNextItem.toPlayerContentItem(content: PlaybackOptions?): PlayerContentItem =
    PlayerContentItem(
        id = content?.uid,
        uid = content?.uid,
        ratingAge = content?.ratingAge,
        cls = content?._cls,
        title = content?.title,
        bumper_time = content?.skipTitlesStartTime,
        entry_titles_time = content?.skipTitleFinishTime,
        start_recap_time = content?.skipRecapStartTime,
        end_recap_time = content?.skipRecapEndTime,
        end_titles_time = content?.skipNextTime,
        duration = content?.duration,
        drmPlayList = content?.drmPlaylist,
        playlist = content?.playlist,
        productId = this.productId,
        productRatingAge = this.productRatingAge,
        productTitle = this.title,
        productCls = this._cls,
        productRestrictions = this.productRestrictions,
        productAlias = null,
        productThumbnail = this.productThumbnail,
    )
