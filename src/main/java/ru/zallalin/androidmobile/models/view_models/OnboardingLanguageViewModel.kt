/*
 * Holds the interface and content language state for an onboarding screen, backed by the shared
 * localizationHelper, authManager and networkClient. Two private MutableLiveData fields are filled
 * from the helper at construction and exposed read-only. The setters update them, and the
 * interface-language path also sends the choice to the server for the current profile.
 * getContentLanguages builds a fresh list each time it is observed, marking the interface language
 * as default and the saved content locales as selected.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ContentLanguageItem
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.network.AbstractNetworkClient.ResultWrapper
import ru.zallalin.androidmobile.networkClient

class OnboardingLanguageViewModel : ViewModel() {

    private val profileInterfaceLanguageData = MutableLiveData<LocalizationHelper.LocalizationLanguage>()
    private val profileContentLanguagesData = MutableLiveData<List<LocalizationHelper.LocalizationLanguage>>()

    init {
        viewModelScope.launch {
            profileInterfaceLanguageData.postValue(localizationHelper.getAppInterfaceLocale())
        }

        viewModelScope.launch {
            profileContentLanguagesData.postValue(localizationHelper.getAppContentLocales())
        }
    }

    fun getContentLanguages(): LiveData<List<ContentLanguageItem>?> = liveData(Dispatchers.IO) {
        val response = networkClient.getContentLanguages()

        // Any non-success result emits null, so observers can tell a failure from an empty list.
        if (response !is ResultWrapper.Success) {
            emit(null)
            return@liveData
        }

        val language = localizationHelper.getAppInterfaceLocale()
        val locales = localizationHelper.getAppContentLocales()
        // Server codes with no matching LocalizationLanguage are dropped by mapNotNull. The
        // lambda's `language` shadows the interface locale only inside mapNotNull, so the default
        // check below still compares against the interface locale.
        val items = response.value
            .mapNotNull { language -> LocalizationHelper.LocalizationLanguage.findByCode(language.code) }
            .map { lang ->
                ContentLanguageItem(lang).apply {
                    if (lang == language) default = true
                    if (lang in locales) selected = true
                }
            }

        // Default language goes first
        val groupedItems = items.sortedBy { !it.default }

        // sortedBy is stable and false orders before true, so only the default item moves to the
        // front and the rest keep server order.
        emit(groupedItems)
    }

    val profileInterfaceLanguage: LiveData<LocalizationHelper.LocalizationLanguage>
        get() = profileInterfaceLanguageData

    fun setProfileInterfaceLanguage() {
        viewModelScope.launch {
            val profile = authManager.getCurrentProfile().first()

            val language = localizationHelper.getAppInterfaceLocale()
            postContentInterfaceLanguage(language, profile.id)
        }
    }

    /**
     * The LiveData fields are posted before the network call, so observers see the new language
     * whatever the PUT returns.
     */
    suspend fun postContentInterfaceLanguage(language: LocalizationHelper.LocalizationLanguage, profileId: String?) {
        profileInterfaceLanguageData.postValue(language)
        profileContentLanguagesData.postValue(localizationHelper.getAppContentLocales())

        networkClient.putInterfaceLanguage(profileId, language.isoCode)
    }

    val profileContentLanguages: LiveData<List<LocalizationHelper.LocalizationLanguage>>
        get() = profileContentLanguagesData

    fun setProfileContentLanguages(languages: List<ContentLanguageItem>) {
        // The default item is kept even if unselected; for example, items [ru default, en
        // selected, de] give [ru, en].
        val locales = languages.filter { it.default || it.selected }.map { it.language }
        viewModelScope.launch {
            localizationHelper.setAppContentLocales(locales)
            profileContentLanguagesData.postValue(locales)
        }
    }

    /**
     * asLiveData runs on each getter access, so every read returns a new LiveData.
     */
    val accountInfo: LiveData<AccountInfo>
        get() = authManager.getAccountInfo().asLiveData()
}
