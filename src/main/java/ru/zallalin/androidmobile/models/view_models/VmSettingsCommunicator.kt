/*
 * Shares one nullable UserData between settings screens; postUserData posts asynchronously, so
 * getUserData_2 may still return the previous value.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VmSettingsCommunicator : ViewModel() {

    var userData: MutableLiveData<UserData> = MutableLiveData()

    fun postUserData(userData: UserData?) {
        this.userData.postValue(userData)
    }

    fun getUserData_2(): UserData? {
        return userData.value
    }
}
