/*
 * Wraps three calls of the shared authManager as LiveData: sign-in with a phone code, requesting
 * that code, and checking a phone. Each method returns a new liveData block on Dispatchers.IO that
 * emits a single result. Nothing is stored in the view model, so every call makes a separate
 * request.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

class MegafonAllViewModel : ViewModel() {


    fun postMFLogin(
        phone: String?,
        code: String,
        captcha: String?,
        key: String?
    ): LiveData<ServerResponse<AuthData>> {
        // The block starts only once the returned LiveData has an active observer. After it
        // completes, observing it again does not repeat the request.
        return liveData(Dispatchers.IO) {
            emit(authManager.postMFLogin(phone, code, captcha, key))
        }
    }

    fun postMFCode(
        phone: String,
        captcha: String?,
        key: String?,
        fromAuth: Boolean?
    ): LiveData<ServerResponse<PhoneCodeConfirmData>> {
        return liveData(Dispatchers.IO) {
            emit(authManager.postMFCode(phone, captcha, key, fromAuth))
        }
    }

    fun postAuthCheckPhone(phone: String?): LiveData<EnumServerResponse> {
        return liveData(Dispatchers.IO) {
            emit(authManager.postAuthPhoneCheck(phone))
        }
    }
}
