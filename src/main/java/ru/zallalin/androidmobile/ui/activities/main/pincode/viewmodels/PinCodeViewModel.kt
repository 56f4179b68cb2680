/*
 * Exposes pin-code and email requests to the screen as LiveData. Most methods run their request on
 * the IO dispatcher inside a liveData builder, which starts when an observer becomes active and
 * emits a single result wrapper.
 */
package ru.zallalin.androidmobile.ui.activities.main.pincode.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.pincode.DeviceIdBody
import ru.zallalin.androidmobile.models.pincode.PinCodePostSet
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.pinCodeHelper

class PinCodeViewModel : ViewModel() {

    /**
     * Each call builds a new LiveData, so calling the method again sends the request again.
     */
    fun postRemovePinCode(): LiveData<ResultWrapper<*>> = liveData(Dispatchers.IO) {
        val wrapper = networkClient.postRemovePinCode()
        emit(wrapper)
    }

    fun postSetPinCode(pinCode: String): LiveData<ResultWrapper<PinCodePostSet>> =
        liveData(Dispatchers.IO) {
            val wrapper = networkClient.postSetPinCode(pinCode)
            // Only a Success result sets the local pin-code requirement, and it does so before
            // emit, so observers see the flag already set.
            if (wrapper is ResultWrapper.Success<*>) {
                pinCodeHelper.setPinCodeRequired()
            }
            emit(wrapper)
        }

    fun postSetPinCodeStatus(deviceId: String?) {
        // Nothing is returned to the caller. The job is tied to viewModelScope and is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch { networkClient.postSetPinCodeStatus(DeviceIdBody(deviceId)) }
    }

    fun postCheckPinCode(pinCode: String): LiveData<ResultWrapper<*>> = liveData(Dispatchers.IO) {
        val wrapper = networkClient.postCheckPinCode(pinCode)
        emit(wrapper)
    }

    fun postSetEmail(email: String): LiveData<ResultWrapper<*>> = liveData(Dispatchers.IO) {
        val wrapper = authManager.setEmail(email)
        emit(wrapper)
    }

    fun postDisabledPinCode(pinCode: String): LiveData<ResultWrapper<*>> = liveData(Dispatchers.IO) {
        val wrapper = networkClient.postDisabledPinCode(pinCode)
        emit(wrapper)
    }

    /**
     * Converts the account info flow to LiveData.
     */
    fun getAccountInfo(): LiveData<AccountInfo> = authManager.accountInfo.asLiveData()
}
