package ru.zallalin.androidmobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.data.samples.ContentLanguageItem
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.network.AbstractNetworkClient

/**
 * The content-language choice of the TV settings: the languages the server offers, those named in
 * the comma-joined codes marked selected; null when the request failed.
 */
class LanguageContentViewModel : ViewModel() {

    fun getContentLanguages(contentLanguages: String): LiveData<List<ContentLanguageItem>?> = liveData(Dispatchers.IO) {
        val response = networkClient.getContentLanguages()
        if (response !is AbstractNetworkClient.ResultWrapper.Success) {
            emit(null)
            return@liveData
        }
        val codes = contentLanguages.split(",")
        emit(response.value
            .mapNotNull { LocalizationHelper.LocalizationLanguage.findByCode(it.code) }
            .map { ContentLanguageItem(it, selected = it.isoCode in codes) })
    }
}
