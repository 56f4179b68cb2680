/*
 * Function value calling onAdError with the view on one AdViewListener, multicast when PlayAction
 * catches an exception.
 */
package ru.valvoro.ctc_android_adsdk.view

import tv.valvoro.ads.listeners.AdViewListener

internal class PlayErrorNotifyAction(private val view: VASTVideoView) : (AdViewListener) -> Unit {
    override fun invoke(it: AdViewListener) {
        it.onAdError(view)
    }
}
