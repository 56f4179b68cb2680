/*
 * Keeps the user's device list for the screen, with the local database as the source it watches.
 * requestDeviceList streams database rows into the LiveData. The network refresh only writes to
 * the database, so its result appears through that stream. removeDevice posts its new list
 * directly and also writes it to the database.
 */
package ru.zallalin.androidmobile.ui.activities.devices.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.api.UILoggerEvent
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.database
import ru.zallalin.androidmobile.db.model_db.DeviceEntity
import ru.zallalin.androidmobile.models.api_models.DeviceInfoData
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

open class DeviceListViewModel : ViewModel() {

    private val devices = MutableLiveData<List<DeviceInfoData>>()

    val deviceList: MutableLiveData<List<DeviceInfoData>>
        get() = devices

    fun requestDeviceList() {
        viewModelScope.launch {
            database.devicesDao().getAllDevicesFlow().collect { entityList ->
                val deviceList = entityList.map { DeviceEntity.buildDeviceInfoData(it) }
                setDeviceList(deviceList)
            }
        }
    }

    fun requestDeviceListFromNetwork() {
        viewModelScope.launch {
            val response = networkClient.getUserDeviceList()
            if (response is ResultWrapper.Success) {
                val entityList = response.value.map { DeviceEntity.buildFromDeviceInfoData(it) }
                // On a failed response nothing is written, so the screen keeps the cached rows.
                database.devicesDao().updateDevices(entityList)
            }
        }
    }

    // The current device is placed first in the list.
    private fun setDeviceList(deviceList: List<DeviceInfoData>?) {
        val currentDeviceId = UILoggerEvent.newBuilder().build().deviceId
        // Sorting a Boolean key in descending order puts true first, and the sort is stable, so
        // [A, B(current), C] becomes [B, A, C].
        val sortedList = deviceList?.sortedByDescending {
            it.device_id == currentDeviceId
        } ?: emptyList()
        // postValue is used because removeDevice calls this from the IO dispatcher.
        devices.postValue(sortedList)
    }

    fun removeDevice(device: DeviceInfoData): LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            val wrapper = networkClient.deleteUserDevice(device.id)
            if (wrapper is ResultWrapper.Success) {
                val newList = devices.value?.toMutableList() ?: mutableListOf()
                // remove drops the first element equal to device, so this depends on
                // DeviceInfoData equality; if nothing matches, the list is stored unchanged.
                newList.remove(device)

                database.devicesDao().updateDevices(newList.map {
                    DeviceEntity.buildFromDeviceInfoData(it)
                })

                setDeviceList(newList)
            }
            // Emits true only after the database write and the post have run; otherwise it emits
            // false.
            emit(wrapper is ResultWrapper.Success)
        }
    }

    fun getAccountInfo(): LiveData<AccountInfo> {
        return authManager.getAccountInfo().asLiveData()
    }
}
