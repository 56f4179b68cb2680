/*
 * Handles the midpoint: tracks the midpoint event on the player item, then multicasts a
 * MidpointNotifyAction so listeners receive onAdMidpoint.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.TrackingEvent

private class MidpointAction(
    private val item: VASTVideoView.PlayerItem,
    private val view: VASTVideoView,
) : () -> Unit {
    override fun invoke() {
        item.track(TrackingEvent.EventType.midpoint)
        view.multicast(MidpointNotifyAction(view))
    }
}

internal fun midPoint(item: VASTVideoView.PlayerItem, view: VASTVideoView) = MidpointAction(item, view).invoke()
