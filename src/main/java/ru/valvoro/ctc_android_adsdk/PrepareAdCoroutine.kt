/*
 * Prepares an AdViewer's ad. It counts and reports the request on IO, then awaits the provider's
 * data. It creates and prepares the view on Main, reports the slot length and sets state from the
 * provider's meta.
 */
package ru.valvoro.ctc_android_adsdk

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import ru.valvoro.interfaces.adstate.NoBannerMeta

import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.utils.AdCounter

internal suspend fun AdViewer.prepareAdCoroutine() {
    withContext(Dispatchers.IO) {
        // Errors from counting or from the listener are only printed, so preparation goes on.
        try {
            AdCounter.onAdRequest()
            this@prepareAdCoroutine.adSettings.adsBlockListener?.let {
                try {
                    it.onAdRequest(
                        AdData(
                            vastUrl = preparedUrl,
                            isAdPod = getIsAdPodFromView(),
                            requestAdCount = AdCounter.requestAdCount,
                            playAdCount = AdCounter.playAdCount
                        )
                    )
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }catch(e: Exception) {
            e.printStackTrace()
        }
    }
    contentProvider = preprocessDeferred()
    // also runs even when the awaited data is null, and passes that null to prepare.
    contentProvider?.getData()?.await().also {
        withContext(Dispatchers.Main) {
            view = contentProvider?.adView()
            view?.multicast?.addDelegate(adViewListenerAdapter)
            // A null view returns only from this withContext block, and the code below still runs.
            view?.prepare(it, this@prepareAdCoroutine.adSettings) ?: return@withContext
        }
    }
    val duration = view?.getAdDuration() ?: 0
    // Integer division turns milliseconds into whole seconds, so 15500 becomes 15, and no view
    // gives 0.
    adSettings.slotLengthInterface.updateSlotLength((duration / 1000).toLong())
    // A missing provider and null meta both set state to NoBannerMeta.
    contentProvider?.let {
        it.getMeta()?.await()?.let {
            state = it
        } ?: run {
            state = NoBannerMeta
        }
    } ?: run {
        state = NoBannerMeta
    }
}

/**
 * Starts preparing the viewer's ad in its own scope.
 */
internal fun startPrepareAd(viewer: AdViewer): Deferred<Unit> = viewer.async { viewer.prepareAdCoroutine() }
