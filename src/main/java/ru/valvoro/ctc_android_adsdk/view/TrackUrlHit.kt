/*
 * Suspends while a tracking URI is hit through the view's hitUrl, with the view's settings and
 * tracking-failure callback.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri

internal class TrackUrlHit(private val view: VASTVideoView, private val uri: Uri) {
    suspend fun run() {
        view.hitUrl(uri, view.settings, view.onTrackingFailed)
    }
}

internal suspend fun sendTracking(view: VASTVideoView, uri: Uri) = TrackUrlHit(view, uri).run()
