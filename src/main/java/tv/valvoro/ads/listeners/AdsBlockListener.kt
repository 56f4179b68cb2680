package tv.valvoro.ads.listeners

import tv.valvoro.ads.entries.AdData

/**
 * Events of a whole ad block: each request, whether the first ad is ready, start and end of the
 * block, and request failures.
 */
interface AdsBlockListener {
    fun onAdRequest(adData: AdData)
    fun onAdPrepared(hasCreatives: Boolean)
    fun onAdsBlockStarted()
    fun onAdsBlockCompleted()
    fun onAdRequestError(uri: String, error: Throwable)
}
