/*
 * Holds one profile being created or edited in a single-slot replay flow and exposes edits to it,
 * avatar and content-language lookups, and save, select and delete calls as LiveData. One of
 * setProfileData, setEmptyProfileData or setCurrentProfileData must seed the slot first; until
 * then profileData.first() suspends, so every editing method waits. Each edit changes the same
 * model instance in place and re-emits it so observers refresh. Avatar lists are fetched per child
 * flag and cached. Profile lists, account and payment info are read straight from authManager
 * flows.
 */
package ru.zallalin.androidmobile.ui.activities.settings.profile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ContentLanguageItem
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.settings.profile.models.SettingsProfileModel
import ru.zallalin.network.AbstractNetworkClient

class SettingsProfileUpdateViewModel : ViewModel() {

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends and first() returns the latest model. The
     * type admits null, which getProfileData filters out before observers see it.
     */
    private val profileData: MutableSharedFlow<SettingsProfileModel?> = MutableSharedFlow(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val avatarsLiveData: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Keyed by the child flag. Because an empty list is treated as absent, an empty success is
     * fetched again on the next request.
     */
    private val avatarsMap: HashMap<Boolean, List<String>> = hashMapOf()
    private val contentLanguagesData: MutableLiveData<List<ContentLanguageItem>> = MutableLiveData()

    fun getProfileData(): LiveData<SettingsProfileModel> {
        return profileData.filterNotNull().asLiveData()
    }

    /**
     * Seeds the slot and then loads avatars for the model's child flag; emits true whatever the
     * avatar fetch returns.
     */
    fun setProfileData(value: SettingsProfileModel) = liveData(Dispatchers.IO) {
        setProfileDataInner(value)
        emit(true)
    }

    fun setEmptyProfileData(isChild: Boolean = false): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val model = SettingsProfileModel.createEmpty()
        model.isChild = isChild
        setProfileDataInner(model)
        emit(true)
    }

    /** The language settings edit the current profile. */
    fun setCurrentProfileData(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        // Replaces the slot without loading avatars, unlike the other two seeding methods.
        profileData.emit(SettingsProfileModel.fromProfileInfo(authManager.currentProfile.first()))
        emit(true)
    }

    val contentLanguages: LiveData<List<ContentLanguageItem>> get() = contentLanguagesData

    /**
     * The languages the server offers (/languages/content), the edited profile's interface language
     * the default and its content languages selected; emits whether they came.
     */
    fun requestContentLanguages(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        // Suspends until a model has been seeded; a null model marks no language as default or
        // selected.
        val profile = profileData.first()
        val result = networkClient.getContentLanguages()
        if (result is AbstractNetworkClient.ResultWrapper.Success) {
            // Codes unknown to findByCode are dropped. For example, if the server offers three
            // codes and the profile has interface language A and content languages [A, B], then A
            // becomes default and selected, B becomes selected, and the third stays unmarked.
            contentLanguagesData.postValue(result.value
                .mapNotNull { LocalizationHelper.LocalizationLanguage.findByCode(it.code) }
                .map { ContentLanguageItem(it, it == profile?.interfaceLanguage, profile?.contentLanguages.orEmpty().contains(it)) })
        }
        emit(result is AbstractNetworkClient.ResultWrapper.Success)
    }

    /** The selected languages, the default one always among them, become the edited profile's content languages. */
    fun setContentLanguageSelected(languages: List<ContentLanguageItem>): LiveData<Boolean> = liveData(Dispatchers.IO) {
        // If the slot holds null nothing changes, but true is still emitted.
        profileData.first()?.let { profile ->
            profile.contentLanguages = languages.filter { it.default || it.selected }.map { it.language }
            profileData.emit(profile)
        }
        emit(true)
    }

    fun setProfileInterfaceLanguage(language: LocalizationHelper.LocalizationLanguage): LiveData<Boolean> = liveData(Dispatchers.IO) {
        profileData.first()?.let { profile ->
            profile.interfaceLanguage = language
            profileData.emit(profile)
        }
        emit(true)
    }

    private suspend fun setProfileDataInner(value: SettingsProfileModel) {
        profileData.emit(value)
        requestAvatarList(value.isChild)
    }

    val avatarList: LiveData<List<String>> get() {
        return avatarsLiveData
    }

    private suspend fun requestAvatarList(forKids: Boolean) {
        // A cached non-empty list skips the network. A failed fetch yields an empty list, which
        // leaves the avatar untouched.
        var avatarList = avatarsMap[forKids].orEmpty()
        if(avatarList.isEmpty()) {
            when(val result = networkClient.getAvatarsList(forKids)) {
                is ResultWrapper.Success -> {
                    avatarList = result.value.also { avatarsMap[forKids] = it }
                }
                else -> {
                    avatarList = emptyList()
                }
            }
        }
        // Reads the latest model after the network call, so edits made meanwhile are kept.
        val currentProfileData = profileData.first()
        val currentAvatar = currentProfileData?.avatar
        // When the list is not empty and the profile's avatar is absent from it (including a null
        // avatar), it is replaced by the first available one and
        // re-emitted so observers see the change.
        if(avatarList.isNotEmpty() && currentAvatar !in avatarList) {
            currentProfileData?.avatar = avatarList.firstOrNull()
            profileData.emit(currentProfileData)
        }
        avatarsLiveData.postValue(avatarList)
    }

    /**
     * Fire-and-forget: the launch waits for a seeded model, then sets the name and re-emits the
     * same instance.
     */
    fun updateProfileName(name: String?) {
        viewModelScope.launch {
            profileData.first()?.let {
                it.name = name
                profileData.emit(it)
            }
        }
    }

    fun updateProfileChild(isChild: Boolean) {
        viewModelScope.launch {
            val currentData = profileData.first() ?: return@launch
            currentData.isChild = isChild
            profileData.emit(currentData)
            // Changing the child flag loads the other avatar set. If the current avatar is not in
            // that set, it is replaced by the set's first entry.
            requestAvatarList(currentData.isChild)
        }
    }

    fun updateAvatarSelected(avatar: String) {
        viewModelScope.launch {
            profileData.first()?.let {
                it.avatar = avatar
                profileData.emit(it)
            }
        }
    }

    /**
     * Emits a copy carrying the id the server returned, which matters when a new profile is
     * created. Emits null when no model is seeded or the update is not a Success.
     */
    fun saveProfileData() = liveData(Dispatchers.IO) {
        val currentProfileData = profileData.first()
        if(currentProfileData == null) {
            emit(null)
            return@liveData
        }
        when(val result = authManager.updateProfile(currentProfileData.toProfileModel())) {
            is ResultWrapper.Success -> {
                emit(currentProfileData.copy(id = result.value.profileId))
            }
            else -> {
                emit(null)
            }
        }
    }

    fun selectProfile(profileId: String?) : LiveData<Boolean> = liveData(Dispatchers.IO){
        val result = authManager.postProfileSelect(profileId)
        emit(result)
    }

    fun getCurrentProfile(): LiveData<SettingsProfileModel> {
        return authManager.currentProfile.map {
            SettingsProfileModel.fromProfileInfo(it)
        }.asLiveData()
    }

    fun getProfileList(): LiveData<List<SettingsProfileModel>> {
        return authManager.profiles.map { list ->
            list.map { info -> SettingsProfileModel.fromProfileInfo(info) }.let { list ->
                sortAndAdjustProfileList(list)
            }
        }.asLiveData()
    }

    fun canAddProfile(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val profileList = authManager.profiles.first()
        val currentProfile = authManager.currentProfile.first()
        // At most five profiles, and a child profile cannot add more. For example, four profiles
        // with an adult current profile gives true, and five gives false.
        val result = profileList.size < 5 && !currentProfile.isChild()
        emit(result)
    }

    fun deleteProfile() = liveData(Dispatchers.IO) {
        val currentProfileData = profileData.first()
        // Deletes whichever id the edited model holds, which is null for a model that was never
        // saved.
        val result = authManager.deleteProfile(currentProfileData?.id)
        emit(result is ResultWrapper.Success)
    }

    /**
     * Resulting order: main adult, main child, non-main adults, then non-main children. For
     * example, [child, main adult, adult] becomes [main adult, adult, child].
     */
    private fun sortAndAdjustProfileList(list: List<SettingsProfileModel>): List<SettingsProfileModel> {
        return list.sortedWith(
            compareByDescending<SettingsProfileModel> { it.main && !it.isChild }
                .thenBy { !it.main }
                .thenBy { it.isChild }
        )
    }

    fun getAccountInfo() = authManager.accountInfo.asLiveData()

    fun getPaymentInfo() = authManager.paymentInfo.asLiveData()

    /**
     * Takes one snapshot of each flow rather than observing. Each part is null if its flow
     * completes without a value.
     */
    fun getProfilesData(): LiveData<ProfilesData> = liveData(Dispatchers.IO) {
        val selectedProfile = authManager.currentProfile.map {
            SettingsProfileModel.fromProfileInfo(it)
        }.firstOrNull()
        val terifsAccount = authManager.accountInfo.firstOrNull()
        val tarifsPayment = authManager.paymentInfo.firstOrNull()
        emit(ProfilesData(selectedProfile, terifsAccount, tarifsPayment))
    }

    /**
     * Bundles the three snapshots for a single emission.
     */
    data class ProfilesData(
        val selectedProfile: SettingsProfileModel?,
        val accountInfo: AccountInfo?,
        val paymentInfo: PaymentInfo?
    )
}
