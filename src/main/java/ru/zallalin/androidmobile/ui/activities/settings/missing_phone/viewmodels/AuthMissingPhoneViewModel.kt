/*
 * Wraps authManager calls for the missing-phone flow. The two request methods each return a new
 * LiveData, which runs its call on the IO dispatcher once observed and emits one ServerResponse.
 * logOut is launched in viewModelScope and is not awaited.
 */
package ru.zallalin.androidmobile.ui.activities.settings.missing_phone.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet

class AuthMissingPhoneViewModel : ViewModel() {

    /**
     * Each call builds a new LiveData, so calling it twice sends two requests; captcha and key may
     * be null.
     */
    fun postAuthPhoneSet(phone: String, password: String, captcha: String?, key: String?): LiveData<ServerResponse<ResponseAuthPhoneSet>> =
        liveData(Dispatchers.IO) {
            val result: ServerResponse<ResponseAuthPhoneSet> = authManager.postAuthPhoneSet(phone, password, captcha, key)
            emit(result)
        }

    fun postAuthPhoneConfirm(phone: String, password: String, code: String, notificationTypes: List<String>): LiveData<ServerResponse<AuthData>> =
        liveData(Dispatchers.IO) {
            val result: ServerResponse<AuthData> = authManager.postAuthPhoneConfirm(phone, password, code, notificationTypes)
            emit(result)
        }

    fun logOut(context: Context) {
        // Runs in viewModelScope, so the logout is cancelled if the view model is cleared before
        // it completes.
        viewModelScope.launch {
            authManager.logOut(context)
        }
    }
}
