/*
 * Runs a deeplink through the shared deeplink manager off the main thread and delivers its one
 * processing result as LiveData.
 */
package ru.zallalin.androidmobile.ui.activities.settings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import kotlinx.coroutines.Dispatchers

import ru.zallalin.androidmobile.deeplinkManager
import ru.zallalin.androidmobile.deeplink.DeeplinkManager

class SettingsNotificationViewModel : ViewModel() {

    fun launchDeeplink(deeplink: DeeplinkManager.Deeplink): LiveData<DeeplinkManager.ProcessingResultOfDeeplink> {
        // The block starts only when an observer becomes active.
        return liveData(Dispatchers.IO) {
            val result = deeplinkManager.launchDeeplink(deeplink)
            emit(result)
        }
    }

}
