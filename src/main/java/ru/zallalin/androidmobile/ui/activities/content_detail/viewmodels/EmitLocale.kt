/*
 * Emits the localization helper's current interface language once, as the value of the calling
 * LiveData.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper

suspend fun LiveDataScope<LocalizationHelper.LocalizationLanguage>.emitLocale() {
    emit(localizationHelper.getAppInterfaceLocale())
}
