/*
 * Turns two API models, ContentItem and PromoContent, into PlayerPlayNextItem values, copying only
 * the fields each source has and leaving the rest null. The JvmName annotation fixes the Java
 * class name through which these extension functions are called.
 */
@file:JvmName("PlayerPlayNextItemKt")

package ru.zallalin.androidmobile.data.player

import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoContent

/**
 * The caller's parentId becomes productId, while the item's own id becomes contentId; the title
 * fills both title and title_original.
 */
fun ContentItem.toPlayerPlayNextItem(parentId: String?) = PlayerPlayNextItem(
    _cls = this._cls,
    contentId = this.id,
    announcement = null,
    productId = parentId,
    description = null,
    display = null,
    download_options = null,
    duration = null,
    duration_minutes = null,
    num = null,
    packshot = null,
    playback_options =  this.playbackOptions ,
    release_date = null,
    slug = null,
    start_release_date = null,
    title = this.title,
    title_original = this.title,
    trailer_src = null,
    web_url = null,
    productRatingAge = this.rating_age,
    productRestrictions = this.restrictions?.map { it -> it.id },
    productThumbnail = this.getVerticalPackshot()
)

/**
 * The promo's id fills both contentId and productId, and stream_options fills playback_options; no
 * title, rating or thumbnail is carried over.
 */
fun PromoContent.toPlayerPlayNextItem() = PlayerPlayNextItem(
    _cls = this.cls,
    contentId = this.id,
    announcement = null,
    productId = this.id,
    description = null,
    display = null,
    download_options = null,
    duration = null,
    duration_minutes = null,
    num = null,
    packshot = null,
    playback_options =  this.stream_options,
    release_date = null,
    slug = null,
    start_release_date = null,
    title = null,
    title_original = null,
    trailer_src = null,
    web_url = null,
    productRatingAge = null,
    productRestrictions = null,
    productThumbnail = null
)
