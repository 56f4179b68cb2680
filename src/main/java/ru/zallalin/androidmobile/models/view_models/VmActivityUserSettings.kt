/*
 * Keeps a user-settings screen's profile list in LiveData and forwards profile create, update,
 * delete, select and avatar requests to the app-wide repository App.repo. Repository calls return
 * the repository's LiveData and leave the local list alone. The item methods change the current
 * list in place and re-post the same list object. They do nothing while profiles has no value, so
 * setProfileList has to run first.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.models.api_models.ProfileModel

class VmActivityUserSettings : ViewModel() {

    val profiles: MutableLiveData<MutableList<ProfileModel>> = MutableLiveData()

    fun setProfileList(profilesNew: MutableList<ProfileModel>) {
        // postValue is asynchronous, so reading profiles.value right after this call may still
        // return the old list, and several posts before delivery collapse into the last one.
        profiles.postValue(profilesNew)
    }

    /**
     * The local profiles list is not changed here; addProfileItem is the separate step that
     * appends the saved profile.
     */
    fun postProfile(profileModel: ProfileModel): LiveData<ProfileModel> {
        return App.repo.postProfileNew(profileModel)
    }

    /**
     * Only the repository is asked; updateProfileItem is what replaces the profile in the local
     * list.
     */
    fun putProfile(profileModel: ProfileModel): LiveData<ProfileModel> {
        return App.repo.putProfileNew(profileModel)
    }

    fun selectProfile(profile_id: String?) {
        App.repo.postProfileSelect(profile_id)
    }
    /**
     * Appends in place; while no list has been set, the profile is dropped without error.
     */
    fun addProfileItem(profileModel: ProfileModel) {
        profiles.value?.let {
            it.add(profileModel)
            setProfileList(it)
        }
    }

    /**
     * Removes the first profile whose profileId matches. The list is re-posted even when no match is
     * found.
     */
    fun deleteProfileItem(profileId: String) {
        profiles.value?.let { profilesList ->
            val indexOf = profilesList.indexOfFirst {
                it.profileId == profileId
            }
            if (indexOf >= 0) {
                profilesList.removeAt(indexOf)
            }
            setProfileList(profilesList)
        }
    }

    /**
     * Replaces the first profile with the same profileId. Unlike delete, nothing is posted when no match
     * is found.
     */
    fun updateProfileItem(profileModel: ProfileModel) {
        profiles.value?.let { profilesList ->
            val indexOfFirst = profilesList.indexOfFirst {
                // The first match wins: with ids [a, b, a], updating a replaces index 0 only.
                it.profileId == profileModel.profileId
            }
            if (indexOfFirst >= 0) {
                profilesList[indexOfFirst] = profileModel
                setProfileList(profilesList)
            }
        }
    }

    /**
     * Only the repository is asked; removal from profiles is left to deleteProfileItem.
     */
    fun deleteProfile(profileId: String?): LiveData<Boolean> {
        return App.repo.deleteProfileNew(profileId)
    }

    fun getAvatars(for_kids: Boolean): LiveData<List<String>> {
        return App.repo.getAvatarsNew(for_kids)
    }

    /**
     * The repository's profile stream is separate from the locally edited profiles list.
     */
    fun getProfilesData(): LiveData<ArrayList<ProfileModel>> {
        return App.repo.profilesData
    }
}
