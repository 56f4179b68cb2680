/*
 * Passes a deeplink to the shared deeplink manager and emits its processing result into the
 * LiveData builder as a single value.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplinkManager

suspend fun LiveDataScope<DeeplinkManager.ProcessingResultOfDeeplink>.launchDeeplink(deeplink: DeeplinkManager.Deeplink) {
    val result = deeplinkManager.launchDeeplink(deeplink)
    emit(result)
}
