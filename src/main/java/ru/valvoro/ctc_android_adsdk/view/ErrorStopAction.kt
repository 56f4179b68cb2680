/*
 * Reports a media file playing error to the ad processing listener, then moves the view state to
 * Stopped.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.AdViewState
import ru.valvoro.models.ErrorTracking

private class ErrorStopAction(private val view: VASTVideoView) {
    operator fun invoke() {
        view.settings?.adProcessingListener?.onAdError(view.makeAdData(), ErrorTracking.MediaFilePlayingError())
        // Runs even when settings or the listener is null.
        view._state.value = AdViewState.Stopped
    }
}

internal fun errorPlayback(view: VASTVideoView) = ErrorStopAction(view).invoke()
