/*
 * Relays every AdViewListener callback from the ad view, with its arguments unchanged, to whatever
 * listener the AdViewer currently holds in adViewListeners.
 */
package ru.valvoro.ctc_android_adsdk

import android.view.KeyEvent

import ru.valvoro.interfaces.AdView

import tv.valvoro.ads.listeners.AdViewListener

class AdViewListenerAdapter(
    private val viewer: AdViewer
) : AdViewListener {
    override fun onAdStart(view: AdView) {
        // adViewListeners is read at each call, so a listener set later still gets the following
        // events; while it is null the event is dropped.
        viewer.adViewListeners?.onAdStart(view)
    }

    override fun onAdFirstQuartile(view: AdView) {
        viewer.adViewListeners?.onAdFirstQuartile(view)
    }

    override fun onAdMidpoint(view: AdView) {
        viewer.adViewListeners?.onAdMidpoint(view)
    }

    override fun onAdThirdQuartile(view: AdView) {
        viewer.adViewListeners?.onAdThirdQuartile(view)
    }

    override fun onAdFinished(view: AdView) {
        viewer.adViewListeners?.onAdFinished(view)
    }

    override fun onAdError(view: AdView) {
        viewer.adViewListeners?.onAdError(view)
    }

    override fun onKeyPressed(keyCode: Int, event: KeyEvent?) {
        viewer.adViewListeners?.onKeyPressed(keyCode, event)
    }
}
