/*
 * Outcomes of preparing an ad: two stateless objects, one case holding an inline ad, and four
 * holding AdData.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import ru.valvoro.models.Ad
import ru.valvoro.models.ErrorTracking
import tv.valvoro.ads.entries.AdData

/**
 * Because the class is sealed, a when over it can be exhaustive without an else branch.
 */
sealed class AdPrepareResult {
    object Empty : AdPrepareResult()
    object AdError : AdPrepareResult()
    data class AdInline(val inLine: Ad.InLine): AdPrepareResult()
    data class EndProcessingAd(val adData: AdData): AdPrepareResult()
    data class ErrorWhileUnwrap(val adData: AdData, val exception: ErrorTracking) : AdPrepareResult()
    data class GotWrapperAd(val adData: AdData) : AdPrepareResult()
    data class NoBannerWhileUnwrap(val adData: AdData) : AdPrepareResult()
}
