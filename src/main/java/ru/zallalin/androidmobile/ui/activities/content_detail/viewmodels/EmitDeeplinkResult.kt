package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplinkManager

/**
 * Launches the deeplink and emits the result of processing it.
 */
suspend fun LiveDataScope<DeeplinkManager.ProcessingResultOfDeeplink>.emitDeeplinkResult(deeplink: DeeplinkManager.Deeplink) {
    // Emission waits until launching finishes; if it throws, nothing is emitted.
    val info = deeplinkManager.launchDeeplink(deeplink)
    emit(info)
}
