package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.AdViewState

/**
 * Sets the state to Stopped without notifying any listeners.
 */
internal class StopAdState(private val view: VASTVideoView) {
    fun run() {
        view._state.value = AdViewState.Stopped
    }
}

/** The user closed the ad: it stops without a finished event. */
internal fun closeAction(view: VASTVideoView) = StopAdState(view).run()

/** The user skipped the ad: the finished event was already sent, so it only stops. */
internal fun skipPlayback(view: VASTVideoView) = StopAdState(view).run()
