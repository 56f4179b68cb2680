/*
 * Ends the ad after playback succeeds: sets the view state to Stopped, then sends onAdFinished to
 * the view's listeners through multicast.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.AdViewState

internal class SuccessStopAction(private val view: VASTVideoView) {
    fun run() {
        view._state.value = AdViewState.Stopped
        view.multicast { adViewListener ->
            adViewListener.onAdFinished(view)
        }
    }
}

internal fun successAction(view: VASTVideoView) = SuccessStopAction(view).run()
