package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.google.gson.Gson
import org.json.JSONArray

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.models.api_models.ProfileModel

/**
 * The older profile editor's (ActivityProfile) view model: the profile and its avatars as the
 * JSON the screen reads, the avatar picked, and the profile's creation and saving, on the app
 * repository's profile calls.
 */
class VmActivityProfile : ViewModel() {

    @JvmField
    val imgUrlNew = MutableLiveData<String>()

    /** The profile of that id as JSON (`_id`, `fullname`, `avatar`, `child`). */
    fun getProfileById(profileId: String?): LiveData<String?> = App.repo.profilesData.map { profiles ->
        profiles.firstOrNull { it.profileId == profileId }?.let { Gson().toJson(it) }
    }

    /** The avatars for children or grown-ups as a JSON array of paths. */
    fun getAvatars(isChild: Boolean): LiveData<String> =
        App.repo.getAvatarsNew(isChild).map { JSONArray(it).toString() }

    fun postProfile(name: String, avatar: String?, child: Boolean): LiveData<Boolean> =
        App.repo.postProfileNew(ProfileModel(avatar = avatar, child = child, fullname = name)).map { true }

    fun putProfile(name: String, avatar: String?, child: Boolean, profileId: String): LiveData<Boolean> =
        App.repo.putProfileNew(ProfileModel(profileId, avatar, child, name)).map { true }

    fun getError(): LiveData<String> = App.repo.getError()

    fun cleanErrors() = App.repo.cleanErrors()
}
