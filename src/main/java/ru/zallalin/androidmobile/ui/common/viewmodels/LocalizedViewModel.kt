/*
 * Exposes the interface language to the UI as LiveData, re-reading it from the localization helper
 * on each emission of the current-profile flow.
 */
package ru.zallalin.androidmobile.ui.common.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper

class LocalizedViewModel : ViewModel() {
    /**
     * Each call builds a separate LiveData with its own collection of the profile flow.
     */
    fun getCurrentLanguage(): LiveData<LocalizationHelper.LocalizationLanguage> {
        // Re-read the interface language every time the current profile changes
        return authManager.currentProfile
                .map { localizationHelper.getAppInterfaceLocale() }
                .asLiveData()
    }
}
