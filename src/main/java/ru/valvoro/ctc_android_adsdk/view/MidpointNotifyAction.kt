/*
 * Function value calling onAdMidpoint with the view on a single AdViewListener, used by multicast.
 */
package ru.valvoro.ctc_android_adsdk.view

import tv.valvoro.ads.listeners.AdViewListener

internal class MidpointNotifyAction(private val view: VASTVideoView): (AdViewListener) -> Unit {
    override fun invoke(it: AdViewListener) {
        it.onAdMidpoint(view)
    }
}
