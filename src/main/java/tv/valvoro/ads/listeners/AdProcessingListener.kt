/*
 * Open base class of empty callbacks for stages of ad processing: play start and end, wrapper and
 * creative loading, errors, tracking failures and key presses. Subclasses override only what they
 * need.
 */
package tv.valvoro.ads.listeners

import android.view.KeyEvent

import kotlin.ReplaceWith

import tv.valvoro.ads.entries.AdData

open class AdProcessingListener {
    open fun onStartPlayingAd(ad: AdData) {}
    open fun onEndPlayingAd(ad: AdData) {}

    @Deprecated(
        message = "Use new onAdError(ad: AdData, error: Throwable) method. " +
                "Some errors will be duplicated with onAdError",
        ReplaceWith("onAdError(ad, error)")
    )
    /**
     * According to its deprecation message, some errors reported here also arrive through
     * onAdError, so a subclass handling both may see one error twice.
     */
    open fun onGotErrorWhileUnwrap(ad: AdData, error: Throwable) {}
    open fun onGotNoBannerWhileUnwrap(ad: AdData) {}

    open fun onAdError(ad: AdData, error: Throwable) {}
    open fun onGotWrapperAd(ad: AdData) {}
    open fun onEndProcessingAd(ad: AdData) {}
    open fun onTrackingFailed(ad: AdData) {}
    open fun onCreativeLoaded(ad: AdData) {}
    open fun onKeyPressed(keyCode: Int, event: KeyEvent?) {}
}
