// Stand-in for the kit's ad controller (superappkit's advertisement module on VK's ad SDK, myTarget),
// which no registry serves: no ad is ever loaded, so every request answers "no ad".
package com.vk.superapp.advertisement

import android.content.Context
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.superapp.api.dto.app.WebAdConfig
import com.vk.superapp.bridges.advertisement.AdvertisementAnalytics
import com.vk.superapp.bridges.advertisement.AdvertisementController
import com.vk.superapp.bridges.dto.AdUserData
import org.json.JSONObject

class AdvertisementControllerImpl(
    private val callback: AdvertisementController.OnAdvertisementResultCallback,
    private val bannerCallback: AdvertisementController.OnBannerAdvertisementResultCallback
) : AdvertisementController {

    override val analytics = AdvertisementAnalytics()

    override fun setData(advertisementData: AdUserData?, webAdConfig: WebAdConfig?) = Unit

    override fun loadFacebookToken(context: Context, resultListener: (value: String?) -> Unit) = resultListener(null)

    override fun preload(
        context: Context,
        appId: Long,
        type: AdvertisementType,
        adsParameters: WebAdConfig?,
        useWaterfall: Boolean,
        fromCheck: Boolean
    ) = callback.onAdvertisementNoSlots(type, fromCheck)

    override fun hasPreloadAd(context: Context?, appId: Long, type: AdvertisementType, useWaterfall: Boolean): Boolean {
        callback.onAdvertisementNoSlots(type, true)
        return false
    }

    override fun show(context: Context, appId: Long, type: AdvertisementType, useWaterfall: Boolean) =
        callback.onAdvertisementNoSlots(type, false)

    override fun prepareBannerAd(bannerAdUiData: BannerAdUiData?, appId: Long, context: Context?) = Unit

    fun showBannerAd(context: Context, appId: Long, bannerAdUiData: BannerAdUiData) = bannerCallback.onNoAd()

    override fun hideBannerAd() = Unit

    override fun resumeBannerAd(context: Context?) = Unit

    override fun pauseBannerAd() = Unit

    override fun release() = Unit

    override fun getBasicBannerAdInfo(): JSONObject = JSONObject()
}
