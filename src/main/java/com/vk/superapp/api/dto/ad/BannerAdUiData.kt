package com.vk.superapp.api.dto.ad

import org.json.JSONObject

/**
 * How a mini app's banner ad is shown (VkUiView.BannerAd): beside the page ([LayoutType.RESIZE])
 * or over it, at its top or bottom; the page's "layout_type" and "banner_location".
 */
data class BannerAdUiData(
    val layoutType: LayoutType = LayoutType.RESIZE,
    val bannerLocation: BannerLocation = BannerLocation.BOTTOM
) {
    enum class LayoutType(val value: String) { RESIZE("resize"), OVERLAY("overlay") }

    enum class BannerLocation(val value: String) { TOP("top"), BOTTOM("bottom") }

    companion object {
        val DEFAULT_VALUE = BannerAdUiData()

        fun parse(json: JSONObject): BannerAdUiData = BannerAdUiData(
            LayoutType.values().firstOrNull { it.value == json.optString("layout_type") } ?: DEFAULT_VALUE.layoutType,
            BannerLocation.values().firstOrNull { it.value == json.optString("banner_location") } ?: DEFAULT_VALUE.bannerLocation
        )
    }
}
