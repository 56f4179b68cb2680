/*
 * Declares what a host must provide to preload, check and show full-screen ads per appId and ad
 * type, and to prepare, pause, resume and hide a banner ad. Results come back through the two
 * nested callback interfaces rather than return values. The exceptions are hasPreloadAd and
 * getBasicBannerAdInfo, which answer directly.
 */
package com.vk.superapp.bridges.advertisement

import android.content.Context
import android.view.View
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.superapp.api.dto.app.WebAdConfig
import com.vk.superapp.bridges.dto.AdUserData
import org.json.JSONException
import org.json.JSONObject

interface AdvertisementController {

    fun setData(advertisementData: AdUserData?, webAdConfig: WebAdConfig?)

    /**
     * The token arrives asynchronously through resultListener and may be null.
     */
    fun loadFacebookToken(context: Context, resultListener: (value: String?) -> Unit)

    fun preload(
        context: Context,
        appId: Long,
        adType: AdvertisementType,
        webAdConfig: WebAdConfig?,
        useWaterfall: Boolean,
        fromCheck: Boolean
    )

    /**
     * Unlike preload and show, context is nullable here.
     */
    fun hasPreloadAd(
        context: Context?,
        appId: Long,
        adType: AdvertisementType,
        useWaterfall: Boolean
    ): Boolean

    fun show(
        context: Context,
        appId: Long,
        adType: AdvertisementType,
        useWaterfall: Boolean
    )

    fun prepareBannerAd(
        bannerAdUiData: BannerAdUiData?,
        appId: Long,
        context: Context?
    )

    fun hideBannerAd()

    fun resumeBannerAd(context: Context?)

    fun pauseBannerAd()

    val analytics: AdvertisementAnalytics

    fun release()

    fun getBasicBannerAdInfo(): JSONObject

    /**
     * Implementors of the loaded and no-slots callbacks may throw JSONException. Dismissed and
     * completed have empty default bodies, so overriding them is optional.
     */
    interface OnAdvertisementResultCallback {
        @Throws(JSONException::class)
        fun onAdvertisementLoaded(adType: AdvertisementType, fromCheck: Boolean)

        @Throws(JSONException::class)
        fun onAdvertisementNoSlots(adType: AdvertisementType, fromCheck: Boolean)

        fun onAdvertisementFailed(adType: AdvertisementType)

        fun onAdvertisementDenied(adType: AdvertisementType)

        fun onAdvertisementShow(adType: AdvertisementType)

        fun onAdvertisementDismissed(adType: AdvertisementType) {}

        fun onAdvertisementCompleted(adType: AdvertisementType) {}
    }

    interface OnBannerAdvertisementResultCallback {
        fun onBannerAdReadyToShow(bannerAdView: View, bannerAdUiData: BannerAdUiData)

        /**
         * errorMessage defaults to null, so an update can be reported without an error.
         */
        @Throws(JSONException::class)
        fun onBannerAdUpdated(errorMessage: String? = null)

        fun onBannerAdClosed()

        fun onError(errorMessage: String)

        fun onShow()

        fun onClick()

        fun onNoAd()
    }
}
