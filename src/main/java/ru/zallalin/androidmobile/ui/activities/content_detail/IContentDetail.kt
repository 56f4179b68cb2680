/*
 * Declares the callbacks a content detail screen offers to its parts. The code groups them as
 * media playback, fragment navigation, downloads and subscription purchase. Most parameters are
 * nullable, so an implementation must handle a missing item.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail

import ru.zallalin.androidmobile.data.samples.MainBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.UpgradeOptions
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.models.api_models.AdditionalContent
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType

/**
 * None of the members has a default body, so every implementer has to override each one.
 */
interface IContentDetail {

    // media player
    fun startWatch(item: ShowcaseItem?)
    fun startWatchAdditional(item: AdditionalContent?, type: AdditionalDataType)
    /**
     * The url may be null, and the type says which kind of additional data the trailer belongs to.
     */
    fun startWatchTrailer(url: String?, type: AdditionalDataType)
    fun startWatchAnnouncementTrailer()

    // fragments
    fun expandCast()
    fun showCastDetails(cast: Cast?)
    fun expandAboutFilm(content: ContentItem?)
    fun expandAdditionals()
    fun expandSeasons()
    fun expandCharacters()
    /**
     * The content item is required here, but the uid may be null.
     */
    fun openContentHashtag(contentItem: ContentItem, uid: String?)
    fun onMainBannerItemClick(item: MainBannerShowcaseItem?)
    fun processingCdpDeeplink(deeplink: DeeplinkManager.Deeplink)

    // download
    fun startDownload(item: ContentItem?)
    fun startDownloadSeason(item: ContentItem?)
    /**
     * Takes the item and its parent as separate, nullable values, along with playback options that
     * are never null.
     */
    fun onDownloadQualityConfirmed(
        contentItem: ContentItem?,
        parent: ContentItem?,
        data: PlaybackOptions
    )

    fun cancelDownloadSeason(item: ContentItem?)
    fun restartDownload(item: ContentItem?)
    fun restartDownloadSeason(item: ContentItem?)
    fun removeDownloadSeason(item: ContentItem?)
    fun removeDownload(item: ContentItem?)
    fun expireDownload(item: ContentItem?)


    // purchase subscription
    fun onPremiumButtonNeedUpSale()
    /**
     * The null default lets callers invoke this with no upgrade options.
     */
    fun onButtonNeedPurchase(upgradeOptions: UpgradeOptions? = null)
}
