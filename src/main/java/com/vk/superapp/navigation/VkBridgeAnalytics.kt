package com.vk.superapp.navigation

import com.vk.superapp.bridges.advertisement.AdvertisementAnalytics
import org.json.JSONObject

/**
 * The VK Bridge's analytics (the presenter's bridgeAnalytics): each handled bridge event is
 * tracked by its method name, with its parameters when there are any.
 */
interface VkBridgeAnalytics {

    fun trackBridgeEvent(event: String, params: JSONObject?)

    /**
     * An ad shown (or not) for the page's call of [methodName], with the slots passed over for it.
     */
    fun trackAd(methodName: String, success: Boolean, analytics: AdvertisementAnalytics) =
        trackBridgeEvent(methodName, adParams(success, analytics))

    /**
     * A banner ad's [event].
     */
    fun trackBannerAd(event: BannerAdEvent, success: Boolean, analytics: AdvertisementAnalytics) =
        trackBridgeEvent("banner_ad", adParams(success, analytics).put("event", event.name.lowercase()))

    private fun adParams(success: Boolean, analytics: AdvertisementAnalytics): JSONObject = JSONObject()
        .put("success", success)
        .put("skipped_slots", analytics.skippedSlots?.keys?.joinToString(","))

    enum class BannerAdEvent {
        SHOW_BY_BRIDGE,
        SHOW_AUTO_UPDATE,
        HIDE_BY_BRIDGE,
        HIDE_BY_USER,
        TAPPED_BY_USER
    }
}
