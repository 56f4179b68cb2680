/*
 * Wraps the password-restore calls of authManager in LiveData: each method returns a new LiveData
 * that, once observed, runs its request on Dispatchers.IO and emits the single server response.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

class RestorePasswordCodeConfirmViewModel : ViewModel() {

    fun postAuthPassPhoneResetConfirm(phone: String?, pass: String?, code : String?) : LiveData<ServerResponse<AuthData>> = liveData(Dispatchers.IO) {
        // The request runs only when all three arguments are non-null; otherwise nothing is
        // emitted and observers never receive a value.
        if(phone != null && pass != null && code != null) { emit(authManager.postAuthPassPhoneResetConfirm(phone, pass, code)) }
    }

    fun postAuthPassPhoneReset(phone: String?)  : LiveData<ServerResponse<PhoneCodeConfirmData>> = liveData(Dispatchers.IO) {
        // A null phone skips the request and emits nothing.
        if (phone != null) { emit(authManager.postAuthPassPhoneReset(phone)) }
    }

    fun postAuthPassEmailReset(email : String) : LiveData<ServerResponse<Any>> = liveData(Dispatchers.IO) {
        // The email parameter is non-null, so this always emits.
        emit(authManager.postAuthPassEmailReset(email))
    }
}
