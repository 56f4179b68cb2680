/*
 * Suspends while the skip tracking URI is hit through the view's hitUrl, with the view's settings
 * and tracking-failure callback.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri

internal class SkipUrlHit(private val view: VASTVideoView, private val uri: Uri) {
    suspend fun run() {
        view.hitUrl(uri, view.settings, view.onTrackingFailed)
    }
}

internal suspend fun sendSkipTracking(view: VASTVideoView, uri: Uri) = SkipUrlHit(view, uri).run()
