/*
 * Marks the third quartile: tracks the thirdQuartile event on the player item, then sends
 * onAdThirdQuartile to the view's listeners through multicast.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.TrackingEvent

internal class ThirdQuartileAction(private val item: VASTVideoView.PlayerItem, private val view: VASTVideoView) : Function0<Unit> {
    override fun invoke() {
        item.track(TrackingEvent.EventType.thirdQuartile)
        view.multicast { listener -> listener.onAdThirdQuartile(view) }
    }
}

internal fun threeQuarterPoint(item: VASTVideoView.PlayerItem, view: VASTVideoView) = ThirdQuartileAction(item, view).invoke()
