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
