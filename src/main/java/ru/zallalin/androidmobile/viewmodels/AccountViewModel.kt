/*
 * Handles profile management for the account screen. The instance methods pass create, update,
 * delete and avatar requests to networkClient and return LiveData. updateProfileLocal instead
 * writes to the local database, reselects the profile, applies its interface language and posts a
 * one-shot event. The companion functions share one path: store the fetched profile list in
 * profileHelper, pick an id (the current selection, or else the main profile when selectMain is
 * set), then call selectProfileDB. selectProfileDB marks that id as selected and loads its
 * favourites, likes and history.
 */
package ru.zallalin.androidmobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.channelSwitchHelper
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.ProfileDataEntity
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.helpers.Event
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.network.AbstractNetworkClient
import ru.zallalin.network.model.ProfileData
import ru.zallalin.network.model.ProfileSelectData

class AccountViewModel : ViewModel() {

    /**
     * Posted with true after every local profile update, even when the language did not change or
     * matched no known value.
     */
    private val _showLanguageChangedEvent = MutableLiveData<Event<Boolean>>()
    val showLanguageChangedEvent: LiveData<Event<Boolean>> get() = _showLanguageChangedEvent

    val profileList: MutableLiveData<ArrayList<ProfileData>?> get() = networkClient.profileList

    fun updateProfile(profile: ProfileData): LiveData<ProfileData> =
        networkClient.updateProfile(profile)

    fun updateProfileLocal(profile: ProfileData) {
        viewModelScope.launch {
            val entity = ProfileDataEntity(profile)
            database.profileDao().updateProfile(entity)
            // Selection and the related content reload happen only when the profile has an id.
            profile._id?.let { selectProfileDB(it) }
            // Compares the profile's interface language with each LocalizationLanguage isoCode. If
            // the language is null or matches none, the locale stays as it is.
            LocalizationHelper.LocalizationLanguage.values().firstOrNull { it.isoCode == profile.language?.interfaceLanguage }
                ?.let { localizationHelper.initContextLocale(appContext, it) }
            _showLanguageChangedEvent.postValue(Event(true))
        }
    }

    fun createProfile(profile: ProfileData): LiveData<ProfileData?> =
        networkClient.createProfile(profile)

    /**
     * Emits the id when the server reports success and null on any other result, so the observer
     * can tell which profile was removed.
     */
    fun deleteProfile(id: String): LiveData<String?> = liveData(Dispatchers.IO) {
        emit(id.takeIf { networkClient.deleteProfile(id) is ResultWrapper.Success })
    }

    fun getAvatarList(
        forKids: Boolean = false
    ): LiveData<ArrayList<String>?> =
        networkClient.getAvatarList(forKids)

    companion object {

        fun requestProfileList(
            refresh: Boolean = false,
            selectMain: Boolean = false
        ): MediatorLiveData<ArrayList<ProfileData>?> {
            val result = MediatorLiveData<ArrayList<ProfileData>?>()
            // Each emission of networkClient.profileList starts a new GlobalScope coroutine, which
            // is not cancelled when a ViewModel is cleared.
            result.addSource(networkClient.profileList) {
                val list = it
                GlobalScope.launch {
                    profileHelper.setProfileList(list, refresh)
                    var selectId: String? = profileHelper.selected?._id
                    // Example: with no current selection, selectMain true and list [A(main=false),
                    // B(main=true)], B is selected. If the list is null or has no main profile,
                    // nothing is selected.
                    if (selectId == null && selectMain) {
                        selectId = list?.firstOrNull { it.main }?._id
                    }
                    if (selectId != null) {
                        selectProfileDB(selectId)
                    }
                    // published only after the selected profile is stored
                    result.postValue(list)
                }
            }
            return result
        }

        suspend fun requestProfileListCoroutine(
            refresh: Boolean = false,
            selectMain: Boolean = false
        ): List<ProfileData> {
            val response = networkClient.getProfiles()
            // Any non-Success response returns an empty list and leaves profileHelper's list and
            // selection untouched.
            if (response !is AbstractNetworkClient.ResultWrapperSupport.Success) {
                return emptyList()
            }
            val list = response.value
            profileHelper.setProfileList(list, refresh)
            var selectId: String? = profileHelper.selected?._id
            if (selectId == null && selectMain) {
                selectId = list.firstOrNull { it.main }?._id
            }
            if (selectId != null) {
                selectProfileDB(selectId)
            }
            return list
        }

        suspend fun getProfileRelativeContent(profileId: String) {
            // The three requests run one after another.
            getProfileFavourites(profileId)
            getProfileLikes(profileId)
            getProfileHistory(profileId)
        }

        private suspend fun getProfileFavourites(profileId: String) {
            profileHelper.getFavoritesManager().requestFavoritesFromServer(profileId)
        }

        private suspend fun getProfileLikes(
            profileId: String
        ) {
            // Likes are updated only on success; a failed request leaves the stored likes
            // unchanged.
            networkClient.getProfileLikeData(profileId).onSuccess { data, _, _ ->
                profileHelper.setLikes(profileId, data.data?.items)
            }
        }

        private suspend fun getProfileHistory(profileId: String) {
            profileHelper.requestHistoryList(profileId)
        }

        // The order matters: the selection is set before the content for that same id is
        // requested.
        private suspend fun selectProfileDB(id: String) {
            profileHelper.setSelected(id)
            getProfileRelativeContent(id)
        }

        suspend fun selectProfile(id: String?): ProfileSelectData? {
            // request select
            val selectResult = networkClient.selectProfile(id)
            // on success store the token and select the profile locally
            if (selectResult != null && id != null) {
                AuthorizationInfo.setAuthToken(selectResult.authentication_token)
                selectProfileDB(id)
            }
            // Channel numbers are requested whether or not the selection succeeded, except when
            // isUnico is true.
            if (!UtilWithoutContext.isUnico()) {
                channelSwitchHelper.requestChannelNumbers()
            }
            return selectResult
        }
    }
}
