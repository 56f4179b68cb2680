/*
 * Function value that calls onAdThirdQuartile with the view on a single AdViewListener.
 */
package ru.valvoro.ctc_android_adsdk.view

import tv.valvoro.ads.listeners.AdViewListener

private class ThirdQuartileNotifyAction(private val view: VASTVideoView): (AdViewListener) -> Unit {
    override fun invoke(it: AdViewListener) {
        it.onAdThirdQuartile(view)
    }
}
