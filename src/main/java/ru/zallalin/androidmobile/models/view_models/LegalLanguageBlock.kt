/*
 * Posts the current app interface locale into the supplied LiveData.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope

import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper

internal suspend fun CoroutineScope.legalLanguageBlock(data: MutableLiveData<LocalizationHelper.LocalizationLanguage?>) {
    // postValue hands off to the main thread, so observers see it later.
    data.postValue(localizationHelper.appInterfaceLocale)
}
