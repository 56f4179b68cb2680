/*
 * Wraps a view into a function that tells any AdViewListener passed to it that this view's ad
 * finished.
 */
package ru.valvoro.ctc_android_adsdk.view

import tv.valvoro.ads.listeners.AdViewListener

internal class SkipAdFinishedListener(private val view: VASTVideoView) : Function1<AdViewListener, Unit> {
    override fun invoke(listener: AdViewListener) {
        listener.onAdFinished(view)
    }
}

internal fun skipListener(view: VASTVideoView): (AdViewListener) -> Unit = SkipAdFinishedListener(view)
