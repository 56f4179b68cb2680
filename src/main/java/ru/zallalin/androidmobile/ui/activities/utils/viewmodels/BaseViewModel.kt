/*
 * Exposes the signed-in account, the current profile and the interface language to view models as
 * LiveData, built from authManager flows and a localizationHelper lookup.
 */
package ru.zallalin.androidmobile.ui.activities.utils.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper

open class BaseViewModel : ViewModel() {
    /**
     * Each read of this getter builds a new LiveData, so separate reads collect the flow
     * separately.
     */
    val accountInfo: LiveData<AccountInfo> get() = authManager.accountInfo.asLiveData()
    val profileInfo: LiveData<ProfileInfo> get() = authManager.currentProfile.asLiveData()

    /**
     * Each read gives a new LiveData that looks up the locale on the IO dispatcher and emits it
     * once.
     */
    val locale: LiveData<LocalizationHelper.LocalizationLanguage> get() = liveData(Dispatchers.IO) { emit(localizationHelper.getAppInterfaceLocale()) }
}
