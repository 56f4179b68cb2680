package ru.zallalin.androidmobile.helpers

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.db.model_db.DownloadContentEntity
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.downloads.models.DownloadedContentItem

/**
 * ContentItem and ShowcaseItem are looked up by the item itself, while the downloaded and promo
 * types below go through their id only.
 */
val ContentItem.progress: Int
    get() = profileHelper.getContentProgress(this)

val ShowcaseItem.progress: Int
    get() = profileHelper.getContentProgress(this)

/**
 * These three share one lookup by id, so equal ids always report the same progress whichever type
 * holds them.
 */
val DownloadedContentItem.progress: Int
    get() = profileHelper.getContentProgressByUid(id)

val DownloadContentEntity.progress: Int
    get() = profileHelper.getContentProgressByUid(id)

val PromoItem.progress: Int
    get() = profileHelper.getContentProgressByUid(id)
