/*
 * Maps a banner's target kind string and action to the showcase item type used to present it, and
 * the companion lookups find the constant whose pair of values matches.
 */
package ru.zallalin.androidmobile.data.samples

import ru.zallalin.androidmobile.models.api_models.featuredbanner.BannerActionType

/**
 * Several constants share a type string, such as the three with "product", so only the type and
 * the action together identify one; each also names the showcase type it renders as.
 */
enum class BannerClickType(val type: String, val actionType: BannerActionType?, val showcaseType: PromoBannerShowcaseItemType) {
    PRODUCT("product", BannerActionType.OPEN, PromoBannerShowcaseItemType.Product),
    PRODUCT_AUTOPLAY("product", BannerActionType.PLAY, PromoBannerShowcaseItemType.ProductAutoplay),
    TRAILER_AUTOPLAY("product", BannerActionType.TRAILER, PromoBannerShowcaseItemType.Trailer),
    COLLECTION("collection", BannerActionType.OPEN, PromoBannerShowcaseItemType.Collection),
    TVCHANNEL("channel", BannerActionType.OPEN, PromoBannerShowcaseItemType.Channel),
    TVCHANNEL_AUTOPLAY("channel", BannerActionType.PLAY, PromoBannerShowcaseItemType.ChannelAutoplay),
    TVSELECTION("tv_selection", BannerActionType.OPEN, PromoBannerShowcaseItemType.Tvselection),
    LINK("link", BannerActionType.OPEN, PromoBannerShowcaseItemType.Link),
    MAINSELECTION("mainselection", BannerActionType.OPEN, PromoBannerShowcaseItemType.MainLine),
    PROFILE("profile", BannerActionType.OPEN, PromoBannerShowcaseItemType.ChildProfile),
    CREATE_PROFILE("create_profile", BannerActionType.OPEN, PromoBannerShowcaseItemType.CreateChildProfile);

    companion object {
        /**
         * Matches the action by its type string, so raw values can be used directly; returns the
         * first declared constant matching both, or null if none does, e.g. "product" with PLAY's
         * string gives PRODUCT_AUTOPLAY.
         */
        fun fromString(value: String?, actionType: String?): BannerClickType? {
            return values().find { it.type == value && it.actionType?.type == actionType }
        }

        /**
         * Same lookup, but with an already parsed action constant compared directly.
         */
        fun fromActionType(value: String?, actionType: BannerActionType?): BannerClickType? {
            return values().find { it.type == value && it.actionType == actionType }
        }
    }
}
