package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope

import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper

/**
 * Uses postValue, not setValue, because this block may run off the main thread; several quick
 * posts may collapse into the last.
 */
private class LegalLanguageBlock(private val data: MutableLiveData<LocalizationHelper.LocalizationLanguage?>) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        data.postValue(localizationHelper.appInterfaceLocale)
    }
}
