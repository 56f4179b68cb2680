/*
 * Handles the first quartile point: records the firstQuartile tracking event on the player item,
 * then multicasts a FirstQuartileNotifyAction through the view.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.TrackingEvent

private class FirstQuartileAction(private val item: VASTVideoView.PlayerItem, private val view: VASTVideoView) : () -> Unit {
    override fun invoke() {
        item.track(TrackingEvent.EventType.firstQuartile)
        view.multicast(FirstQuartileNotifyAction(view))
    }
}

internal fun quarterPoint(item: VASTVideoView.PlayerItem, view: VASTVideoView) = FirstQuartileAction(item, view).invoke()
