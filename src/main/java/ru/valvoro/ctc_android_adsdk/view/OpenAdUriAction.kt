/*
 * Hits a click URI through the view's hitUrl with its settings and onTrackingFailed callback;
 * being suspend, it must run in a coroutine.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri

private class OpenAdUriAction(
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

internal suspend fun openClickUrl(view: VASTVideoView, uri: Uri) = OpenAdUriAction(view, uri).invoke()
