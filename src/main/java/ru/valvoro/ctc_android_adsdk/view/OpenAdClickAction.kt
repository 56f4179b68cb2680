/*
 * Requests the URL held in an AddClick extension through the view's hitUrl, passing the view
 * settings and its tracking failure callback.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.Extension

private class OpenAdClickAction(
    private val view: VASTVideoView,
    private val click: Extension.AddClick,
) {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        view.hitUrl(
            click.value,
            view.settings,
            view.onTrackingFailed
        )
    }
}

internal suspend fun addClickAction(view: VASTVideoView, click: Extension.AddClick) = OpenAdClickAction(view, click).invoke()
