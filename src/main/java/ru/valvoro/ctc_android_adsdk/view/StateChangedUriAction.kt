/*
 * Sends a start tracking request for the given URI through the view's hitUrl, with the view
 * settings and onTrackingFailed; callable only from coroutines.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri

private class StateChangedUriAction(
    private val view: VASTVideoView,
    private val uri: Uri,
) {
    suspend operator fun invoke() {
        view.hitUrl(
            uri,
            view.settings,
            view.onTrackingFailed
        )
    }
}

internal suspend fun sendStartTracking(view: VASTVideoView, uri: Uri) = StateChangedUriAction(view, uri).invoke()
