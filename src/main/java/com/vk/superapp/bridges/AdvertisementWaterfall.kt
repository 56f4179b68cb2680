/*
 * Sets the rules for choosing ad slots for an app, with each choice delivered later as an
 * AdSlotResult through a Single. Callers load the configuration first, then ask for slots, report
 * slots that gave no ad through onNoAd, and manage the list of skipped slots. Banner-specific slot
 * lookup and show-time records live in the nested bannerAd object.
 */
package com.vk.superapp.bridges

import android.content.Context

import com.vk.superapp.api.dto.ad.AdSlotSkipInfo
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.app.AdvertisementConfig
import com.vk.superapp.api.dto.app.WebAdConfig

import io.reactivex.rxjava3.core.Single

interface AdvertisementWaterfall {

    interface BannerAd {
        fun getBannerAdConfig(webAdConfig: WebAdConfig?): AdvertisementConfig.SlotConfig?

        fun getBannerAdSlotId(webAdConfig: WebAdConfig?): Int

        fun saveBannerAdShowTime(appId: Long)

        fun getBannerAdLastShowTime(appId: Long?): Long
    }

    fun loadConfig(context: Context)

    fun calculateSkippedSlots(
        adType: AdvertisementType,
        webAdConfig: WebAdConfig?,
        useTypeSwitch: Boolean,
        priorToSlotId: Int
    )

    fun filterSkippedSlots()

    fun getSlot(
        adType: AdvertisementType,
        webAdConfig: WebAdConfig?,
        useTypeSwitch: Boolean,
        fromPreload: Boolean
    ): Single<AdSlotResult>

    fun onNoAd(adSlot: AdSlotResult.Id, webAdConfig: WebAdConfig?, fromPreload: Boolean)

    fun clearAppSlots()

    fun clearSkippedSlots()

    val bannerAd: BannerAd

    /**
     * Returns the skip info gathered this session, keyed by Int, or null, and clears it in the
     * same call.
     */
    fun getAndClearSessionSkippedSlots(): Map<Int, AdSlotSkipInfo>?
}
