/*
 * Converts three source types into PlayerAdditionalItem, each filling the url its own way.
 */
@file:JvmName("PlayerAdditionalItemKt")

package ru.zallalin.androidmobile.data.player

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.models.api_models.AdditionalContent
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType

/**
 * Title and url come from this object, while uid and age rating come from content, so both are
 * null when content is null.
 */
fun AdditionalContent.toPlayerAdditionalItem(type: AdditionalDataType, content: ContentItem?): PlayerAdditionalItem {
    return PlayerAdditionalItem(
        type = type,
        uid = content?.uid,
        title = this.title,
        rating_age = content?.rating_age,
        url = this.getVideoUrl()
    )
}

/**
 * A non-null url wins; null falls back to this item's trailer.
 */
fun ContentItem.toPlayerAdditionalItem(url: String?, type: AdditionalDataType): PlayerAdditionalItem {
    return PlayerAdditionalItem(
        type = type,
        uid = this.uid,
        title = this.title,
        rating_age = this.rating_age,
        url = url ?: this.trailer
    )
}

/**
 * Always typed TRAILER; url is used as given, without fallback.
 */
fun ShowcaseItem.toPlayerAdditionalItem(url: String?): PlayerAdditionalItem {
    return PlayerAdditionalItem(
        type = AdditionalDataType.TRAILER,
        uid = this.uid,
        title = this.title,
        rating_age = this.rating_age,
        url = url
    )
}
