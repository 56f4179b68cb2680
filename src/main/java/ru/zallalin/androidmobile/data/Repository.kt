package ru.zallalin.androidmobile.data

import android.util.Pair

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.analytics.blockable.BlockElement
import ru.zallalin.androidmobile.analytics.blockable.SampleElement
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * The older screens' calls (App.repo): each goes to the build's NetworkClient, AuthManager or
 * analytics and hands its answer back as the LiveData the screen observes. A call the server
 * refuses answers its EnumServerResponse where the screen reads one; where the screen waits for data,
 * the refusal's message goes to getError() instead and the call answers nothing.
 */
class Repository {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val error = MutableLiveData<String>()

    fun getError(): LiveData<String> = error

    fun cleanErrors() {
        error.postValue(null)
    }

    private fun <T> ResultWrapper<T>.valueOrError(): T? {
        if (this is ResultWrapper.Success) return value
        val type = ServerResponse.buildFromResponse(this).type
        error.postValue(
            if (type.resId > 0) appContext.getString(type.resId) else type.name
        )
        return null
    }

    //region statistics
    /**
     * A click as the analytics client sends it; the screen is the one last shown.
     */
    fun postStatClick(element: SampleElement?, block: BlockElement? = null, referer_screen_info: ScreenInfo?) {
        analytics.sendClick(
            LoggerableElement(
                null,
                element?.getType(),
                element?.getAttribute(),
                element?.getAttributeIndex()?.minus(1),
                element?.getAttributeText()
            ),
            block
        )
    }

    /**
     * A popup shown, as the analytics client sends it.
     */
    fun postStatShowPopup(block: BlockElement?, referer_screen_info: ScreenInfo?) {
        analytics.sendPopupView(block)
    }
    //endregion

    //region documents
    fun getStringData(url: String): LiveData<String> = liveData(Dispatchers.IO) {
        networkClient.getStringData(url).valueOrError()?.let { emit(it) }
    }
    //endregion

    //region account
    fun putAccountName(name: String): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(authManager.putAccountName(name).type)
    }

    fun postAuthPassEmailReset(email: String?): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(authManager.postAuthPassEmailReset(email.orEmpty()).type)
    }

    fun postAuthPassPhoneReset(phone: String?): LiveData<Pair<EnumServerResponse, PhoneCodeConfirmData>> =
        liveData(Dispatchers.IO) {
            val response = authManager.postAuthPassPhoneReset(phone.orEmpty())
            emit(Pair(response.type, response.data))
        }

    fun postAuthPassPhoneResetConfirm(phone: String?, password: String?, code: String?): LiveData<EnumServerResponse> =
        liveData(Dispatchers.IO) {
            emit(authManager.postAuthPassPhoneResetConfirm(phone.orEmpty(), password.orEmpty(), code.orEmpty()).type)
        }
    //endregion

    //region profiles
    val profilesData: LiveData<ArrayList<ProfileModel>>
        get() = liveData(Dispatchers.IO) {
            networkClient.getProfileList().valueOrError()?.let { emit(ArrayList(it)) }
        }

    /**
     * Creates the profile (it has no id yet) and answers it as the server keeps it.
     */
    fun postProfileNew(profile: ProfileModel): LiveData<ProfileModel> = liveData(Dispatchers.IO) {
        authManager.updateProfile(profile).valueOrError()?.let { emit(it) }
    }

    fun putProfileNew(profile: ProfileModel): LiveData<ProfileModel> = liveData(Dispatchers.IO) {
        authManager.updateProfile(profile).valueOrError()?.let { emit(it) }
    }

    fun postProfileSelect(profileId: String?) {
        scope.launch { authManager.postProfileSelect(profileId) }
    }

    fun deleteProfileNew(profileId: String?): LiveData<Boolean> = liveData(Dispatchers.IO) {
        emit(authManager.deleteProfile(profileId).valueOrError() != null)
    }

    fun getAvatarsNew(forKids: Boolean): LiveData<List<String>> = liveData(Dispatchers.IO) {
        networkClient.getAvatarsList(forKids).valueOrError()?.let { emit(it) }
    }
    //endregion
}
