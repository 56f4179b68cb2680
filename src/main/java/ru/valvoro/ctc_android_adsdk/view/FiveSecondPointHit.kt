/*
 * Launches a coroutine on the view that hits the value of a five-second-point extension through
 * hitUrl.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.launch
import ru.valvoro.models.Extension

internal class FiveSecondPointHit(private val view: VASTVideoView, private val extension: Extension) {
    suspend fun run() {
        // Any other Extension subtype makes this cast throw ClassCastException.
        val value = (extension as Extension.FiveSecondPoint).value
        view.hitUrl(value, view.settings, view.onTrackingFailed)
    }
}

internal fun fiveSecondPoint(view: VASTVideoView, extension: Extension) {
    view.launch { FiveSecondPointHit(view, extension).run() }
}
