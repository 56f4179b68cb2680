/*
 * Fetches the user's personal data and holds whether the user was authorized.
 */
package ru.zallalin.androidmobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.network.model.PersonalData

class SettingsViewModel : ViewModel() {
    fun getPersonalData(): MutableLiveData<PersonalData> = networkClient.getPersonalData()
    /**
     * Stays without a value until setWasAuthorized is first called.
     */
    val wasAuthorized = MutableLiveData<Boolean>()

    fun setWasAuthorized(value: Boolean) {
        wasAuthorized.value = value
    }
}
