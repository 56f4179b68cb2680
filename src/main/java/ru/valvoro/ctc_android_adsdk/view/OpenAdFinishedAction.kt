/*
 * Builds the function value, returned by closeListener, that calls onAdFinished with the view on
 * one AdViewListener.
 */
package ru.valvoro.ctc_android_adsdk.view

import tv.valvoro.ads.listeners.AdViewListener

private class OpenAdFinishedAction(private val view: VASTVideoView) : (AdViewListener) -> Unit {
    override fun invoke(it: AdViewListener) {
        it.onAdFinished(view)
    }
}

internal fun closeListener(view: VASTVideoView): (AdViewListener) -> Unit = OpenAdFinishedAction(view)
