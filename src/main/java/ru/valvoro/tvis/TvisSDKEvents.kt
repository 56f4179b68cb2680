package ru.valvoro.tvis

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.valvoro.tvis.interfaces.TvisEventsListener

/*
 * Steps of TvisSDK's loop and the events it passes on to the host.
 */

/**
 * Loads the ad of a fetched answer; it is scheduled once its VAST has been unwrapped.
 */
internal suspend fun TvisSDK.runAdViewer(adViewer: AdViewer) {
    adViewer.prepareAd().await()
}

/**
 * Plays a scheduled ad; the next one may start once it has ended.
 */
internal suspend fun TvisSDK.playStartPoint(startPoint: TvisSDK.StartAdTimePoint) {
    try {
        startPoint.ad.playAd().await()
    } finally {
        if (currentAd == startPoint.ad) currentAd = null
    }
}

internal fun TvisSDK.notifyStartPlayingAd() {
    eventsListener?.interactiveStart()
}

internal fun TvisSDK.notifyEndPlayingAd() {
    eventsListener?.interactiveEnd()
}

internal fun TvisSDK.notifyExpanded() {
    eventsListener?.interactiveExpanded()
}

internal fun TvisSDK.notifyUnwrapError(error: Throwable) {
    eventsListener?.interactiveError(error)
}

internal fun TvisSDK.notifyPlayError(error: Throwable) {
    eventsListener?.interactiveError(error)
}

/**
 * The creative's place, in percent of the video, becomes the container's place for its views.
 */
internal fun TvisSDK.notifySizeChanged(left: Double, top: Double, width: Double, height: Double) {
    container.setPositions((left / 100).toFloat(), (top / 100).toFloat(), (width / 100).toFloat(), (height / 100).toFloat())
}

internal fun reportEmptyTvisUrl(eventsListener: TvisEventsListener?) {
    eventsListener?.interactiveError(IllegalArgumentException("Tvis url is empty"))
}

internal suspend fun reportFetchError(eventsListener: TvisEventsListener?, error: Throwable) {
    withContext(Dispatchers.Main) { eventsListener?.interactiveError(error) }
}
