package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.ErrorTracking
import ru.valvoro.models.VastVideoModel

/*
 * Steps of a VAST video that VASTVideoView starts from its player points and state changes.
 */

/** The skip offset is reached: the skip button shows. */
internal fun skipOffsetPoint(item: VASTVideoView.PlayerItem) {
    item.canSkip = true
}

/** The skipTime extension's time is reached: the skip button shows. */
internal fun skipTimePoint(item: VASTVideoView.PlayerItem) {
    item.canSkip = true
}

/** The skipTime2 extension's time is reached: the close button shows. */
internal fun skipTimePoint2(item: VASTVideoView.PlayerItem) {
    item.canClose = true
}

/** The startTime extension's time is reached: the link label may be used. */
internal fun startTimePoint(item: VASTVideoView.PlayerItem) {
    item.canGoToByLabel = true
}

/** Every player tick: the counter shows the time left of the creative. */
internal fun Double.progressListener(view: VASTVideoView, model: VastVideoModel) {
    view.updateCounter(this, model.creativeDuration)
}

internal fun updateCanGoToByLabel(view: VASTVideoView, canGoTo: Boolean) {
    view.vastViewOverlay?.canGoto(canGoTo)
}

internal fun updateCanSkip(view: VASTVideoView, canSkip: Boolean) {
    view.vastViewOverlay?.canSkip(canSkip)
}

internal fun updateCanClose(view: VASTVideoView, canClose: Boolean) {
    view.vastViewOverlay?.canClose(canClose)
}

/** The media file failed to play: its error URLs are hit with the playing error code. */
internal suspend fun errorIo(view: VASTVideoView) {
    view.trackError(ErrorTracking.MediaFilePlayingError(), view.model?.errors)
}

/** Starts caching the creative's video; a failure is retried once by [CachingFailureListener]. */
internal fun cachingDeferredWork(view: VASTVideoView) {
    val model = view.model ?: return
    try {
        view.preLoadingService.preload(model.videoUrl)
    } catch (e: Exception) {
        CachingFailureListener(view, view, model).invoke(e)
    }
}

internal fun cachingRetry(view: VASTVideoView, model: VastVideoModel) {
    try {
        view.preLoadingService.preload(model.videoUrl)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
