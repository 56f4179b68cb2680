/*
 * Holds the onboarding interface language and the content-language ISO codes as observable
 * LiveData, seeded from localizationHelper on creation. getContentLanguages fetches the available
 * languages through the network client on the IO dispatcher and turns them into selectable items.
 * setProfileContentLanguages saves the chosen codes to localizationHelper and then republishes
 * them. setProfileInterfaceLanguage re-reads both values from localizationHelper.
 */
package ru.zallalin.androidmobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.data.samples.ContentLanguageItem
import ru.zallalin.network.AbstractNetworkClient

class VmOnboardingLanguage : ViewModel() {
    private val mutableProfileInterfaceLanguage = MutableLiveData<LocalizationHelper.LocalizationLanguage>()
    val profileInterfaceLanguage: LiveData<LocalizationHelper.LocalizationLanguage>
        get() = mutableProfileInterfaceLanguage

    private val mutableProfileContentLanguages = MutableLiveData<List<String>>()
    val profileContentLanguages: LiveData<List<String>>
        get() = mutableProfileContentLanguages

    init {
        // postValue delivers on the main thread later, so the LiveData can still hold null right
        // after construction.
        mutableProfileInterfaceLanguage.postValue(localizationHelper.appInterfaceLocale)
        mutableProfileContentLanguages.postValue(
            localizationHelper.appContentLocales.map { it.isoCode },
        )
    }

    fun getContentLanguages(selectedLanguages: String): LiveData<List<ContentLanguageItem>?> =
        liveData(Dispatchers.IO) {
            when (val result = networkClient.getContentLanguages()) {
                is AbstractNetworkClient.ResultWrapper.Success -> {
                    // Filter out null values.
                    val contentLanguages =
                        result.value.mapNotNull { LocalizationHelper.LocalizationLanguage.findByCode(it.code) }
                    val items = contentLanguages.map { ContentLanguageItem(it) }
                    for (item in items) {
                        // This is a substring test on the raw string, so "en,fr" marks the en and
                        // fr items.
                        if (selectedLanguages.contains(item.language.isoCode)) {
                            item.selected = true
                        }
                    }
                    // default.not() is false for default items and false sorts first, so defaults
                    // lead; the stable sort keeps server order within each group.
                    emit(items.sortedBy { it.default.not() })
                }

                else -> {
                    // Every non-success result emits null, which observers must handle.
                    emit(null)
                }
            }
        }

    fun setProfileInterfaceLanguage() {
        viewModelScope.launch {
            profileHelper.selected?._id

            mutableProfileInterfaceLanguage.postValue(localizationHelper.appInterfaceLocale)
            mutableProfileContentLanguages.postValue(
                localizationHelper.appContentLocales.map { it.isoCode },
            )
        }
    }

    fun setProfileContentLanguages(languages: List<ContentLanguageItem>) {
        // Default items are kept even when not selected.
        val isoCodes = languages.filter { it.default || it.selected }.map { it.language.isoCode }
        viewModelScope.launch {
            // The codes are stored before posting, so observers see values that localizationHelper
            // already holds.
            localizationHelper.setAppContentLocales(isoCodes)
            profileHelper.selected?._id
            mutableProfileContentLanguages.postValue(isoCodes)
        }
    }
}
