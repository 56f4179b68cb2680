/*
 * Wraps an error notice for a VASTVideoView as a function value that calls onAdError on one
 * AdViewListener.
 */
package ru.valvoro.ctc_android_adsdk.view

import tv.valvoro.ads.listeners.AdViewListener

private class ErrorNotifyAction(private val view: VASTVideoView): (AdViewListener) -> Unit {
    override fun invoke(it: AdViewListener) {
        it.onAdError(view)
    }
}

internal fun errorListener(view: VASTVideoView): (AdViewListener) -> Unit = ErrorNotifyAction(view)
