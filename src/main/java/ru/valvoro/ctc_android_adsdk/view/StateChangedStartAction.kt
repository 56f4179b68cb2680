/*
 * Builds the function value, returned by readyToPlayListener, that calls onAdStart with the view
 * on one AdViewListener.
 */
package ru.valvoro.ctc_android_adsdk.view

import tv.valvoro.ads.listeners.AdViewListener

private class StateChangedStartAction(private val view: VASTVideoView) : (AdViewListener) -> Unit {
    override fun invoke(it: AdViewListener) {
        it.onAdStart(view)
    }
}

internal fun readyToPlayListener(view: VASTVideoView): (AdViewListener) -> Unit = StateChangedStartAction(view)
