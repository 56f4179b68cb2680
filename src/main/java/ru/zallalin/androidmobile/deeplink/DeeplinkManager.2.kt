package ru.zallalin.androidmobile.deeplink

import android.net.Uri
import ru.zallalin.androidmobile.data.samples.MainBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItemType

/**
 * Maps a banner to a deeplink by its banner type; returns null for any type not listed. The
 * processingScreen is passed on only for Link and child-profile banners.
 */
fun MainBannerShowcaseItem.toDeeplink(
    processingScreen: DeeplinkManager.ProcessingScreen? = null
): DeeplinkManager.Deeplink? {
    return when (typeBanner) {
        PromoBannerShowcaseItemType.Channel -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CHANNEL, alias, null
        )
        PromoBannerShowcaseItemType.Product -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CONTENT, alias, null
        )
        PromoBannerShowcaseItemType.Collection -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.COLLECTION, alias, null
        )
        PromoBannerShowcaseItemType.Tvselection -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CHANNEL_CATEGORY, alias, null
        )
        // Link banners carry a full URL rather than an alias, so the destination comes from
        // parsing it; a null url is passed to the parser as a null Uri.
        PromoBannerShowcaseItemType.Link -> DeeplinkManager.parseDeeplink(
            url?.let { Uri.parse(it) },
            processingScreen
        )
        PromoBannerShowcaseItemType.Trailer -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.TRAILER, alias, null
        )
        // Both child-profile types open the same destination with no alias, because the target
        // does not depend on which item was tapped.
        PromoBannerShowcaseItemType.CreateChildProfile,
        PromoBannerShowcaseItemType.ChildProfile -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CHILD_PROFILE, null, null,
            processingScreen = processingScreen
        )
        PromoBannerShowcaseItemType.MainLine -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.MAIN, alias, null
        )
        // Same destination as Product, plus an "autoplay" parameter set to the string "true".
        PromoBannerShowcaseItemType.ProductAutoplay -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CONTENT, alias,
            mapOf(
                "autoplay" to "true"
            )
        )
        PromoBannerShowcaseItemType.ChannelAutoplay -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CHANNEL,
            alias,
            mapOf("autoplay" to "true")
        )
        else -> null
    }
}
