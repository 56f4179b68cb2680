/*
 * Changes the account password through authManager and reports the outcome as a single
 * EnumServerResponse in LiveData, computed on the IO dispatcher.
 */
package ru.zallalin.androidmobile.ui.activities.settings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.downloads.viewmodels.DownloadsContentViewModel

class AppSettingsViewModel: DownloadsContentViewModel() {

    fun putAuthChangePass(password : String, newPassword : String): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        when (val result = authManager.putAuthChangePass(password, newPassword)) {
            is ResultWrapper.Success -> {
                emit(EnumServerResponse.Valid)
            } is ResultWrapper.GenericError -> {
                // A server error is mapped from its message text and HTTP code, with a missing
                // code treated as 400.
                emit(EnumServerResponse.getEnumByMessage(result.error, result.code ?: 400))
            } else -> {
                emit(EnumServerResponse.Unknown)
            }
        }
    }
}
