/*
 * Runs a deeplink through the shared deeplinkManager inside a LiveData builder and emits its
 * processing result to observers.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.deeplinkManager

suspend fun LiveDataScope<DeeplinkManager.ProcessingResultOfDeeplink>.emitLaunchDeeplink(deeplink: DeeplinkManager.Deeplink) {
    emit(deeplinkManager.launchDeeplink(deeplink))
}
