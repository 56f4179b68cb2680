/*
 * Passes one buffering flag to both the tracking listener's onBuffering and the overlay's
 * isLoading; each call is skipped when its receiver is null.
 */
package ru.valvoro.ctc_android_adsdk.view

private class IsLoadingAction(
    private val view: VASTVideoView,
    private val value: Boolean,
) {
    operator fun invoke() {
        view.settings?.vastTrackingListener?.onBuffering(value)
        view.vastViewOverlay?.isLoading(value)
    }
}

internal fun updateIsLoading(view: VASTVideoView, value: Boolean) = IsLoadingAction(view, value).invoke()
