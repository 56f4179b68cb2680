/*
 * Stands in for a real ad bridge: its waterfall and mediation accept every call without ever
 * producing ads. Slot requests always succeed with NoSlots, the bookkeeping methods do nothing,
 * and lookups return null or zero. Callers therefore see an ad system that has no inventory
 * instead of an error.
 */
package com.vk.superapp.bridges

import android.content.Context
import com.vk.superapp.api.dto.ad.AdSlotSkipInfo
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.app.AdvertisementConfig
import com.vk.superapp.api.dto.app.WebAdConfig
import io.reactivex.rxjava3.core.Single

class SuperappAdBridgeStub : SuperappAdBridge {
    /**
     * One instance serves as both the waterfall and its banner-ad part (see bannerAd).
     */
    override val waterfall: AdvertisementWaterfall = StubWaterfall()

    override val mediation: AdvertisementMediation = StubMediation()

    private class StubMediation : AdvertisementMediation {
        // Stays null unless a caller assigns it; the stub never sets it.
        override var facebookBidderToken: String? = null

        // Stub: no mediation is loaded and the listener is never called
        override fun load(context: Context, resultListener: (String) -> Unit) {
        }
    }

    // Stub waterfall that never provides ad slots
    private class StubWaterfall : AdvertisementWaterfall, AdvertisementWaterfall.BannerAd {
        /**
         * Emits NoSlots at once, whatever the ad type, config, game flag or force flag, so callers
         * take their no-ad path.
         */
        override fun getSlot(
            adType: AdvertisementType,
            config: WebAdConfig?,
            isGame: Boolean,
            force: Boolean
        ): Single<AdSlotResult> = Single.just(AdSlotResult.NoSlots)

        override fun calculateSkippedSlots(adType: AdvertisementType, config: WebAdConfig?, isGame: Boolean, slotId: Int) {
        }

        override fun clearAppSlots() {
        }

        override fun clearSkippedSlots() {
        }

        override fun filterSkippedSlots() {
        }

        /**
         * Null signals that no skipped slots were recorded.
         */
        override fun getAndClearSessionSkippedSlots(): Map<Int, AdSlotSkipInfo>? = null

        /**
         * Returns itself, because the stub also implements BannerAd.
         */
        override val bannerAd: AdvertisementWaterfall.BannerAd
            get() = this

        override fun getBannerAdConfig(config: WebAdConfig?): AdvertisementConfig.SlotConfig? = null

        /**
         * Zero means no banner has ever been shown, for any app id including null.
         */
        override fun getBannerAdLastShowTime(appId: Long?): Long = 0L

        /**
         * Zero is returned as the slot id for every config.
         */
        override fun getBannerAdSlotId(config: WebAdConfig?): Int = 0

        override fun loadConfig(context: Context) {
        }

        override fun onNoAd(adSlot: AdSlotResult.Id, config: WebAdConfig?, isGame: Boolean) {
        }

        override fun saveBannerAdShowTime(time: Long) {
        }
    }
}
