package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.auth.AuthVkontakteExchangeData
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

/** The registrations of the registration screen (RegistrationFragment), on AuthManager. */
class RegistrationViewModel : ViewModel() {

    /** Registration by phone code is the operator's: offered when the account's operator info says it is one. */
    fun isPhoneRegAvailable(): LiveData<Boolean> = liveData(Dispatchers.IO) { emit(authManager.getMfInfo().is_mf == true) }

    fun postAuthEmailRegister(email: String, password: String, notificationsOn: Boolean, captcha: String?, key: String?): LiveData<Pair<EnumServerResponse, CaptchaData?>> =
        liveData(Dispatchers.IO) {
            val result = authManager.postAuthEmailRegister(email, password, notificationsOn)
            emit(Pair(result.type, result.error?.toCaptchaData()))
        }

    fun postAuthPhoneRegisterV2(phone: String, captcha: String?, key: String?): LiveData<Triple<EnumServerResponse, PhoneCodeConfirmData?, CaptchaData?>> =
        phoneRegistrationCode(phone, captcha, key)

    fun postAuthGoogleRegister(authCode: String?, setSubscription: Boolean): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(EnumServerResponse.replaceGoogleError(authManager.postAuthGoogleLogin(authCode).type))
    }

    fun postAuthYandexRegister(authCode: String?, setSubscription: Boolean): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(EnumServerResponse.replaceYandexError(authManager.postAuthYandexLogin(authCode).type))
    }

    fun postAuthFacebookRegister(token: String, setSubscription: Boolean): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(EnumServerResponse.replaceFacebookError(authManager.postAuthFacebook(token, true).type))
    }

    /** Blocks the calling thread (the VK SDK's exchanger runs off the main thread) until the server answers. */
    fun exchangeSilentToken(silentToken: String, uuid: String, setSubscription: Boolean): Pair<EnumServerResponse, AuthVkontakteExchangeData?> =
        runBlocking(Dispatchers.IO) {
            val result = authManager.postAuthVkontakte(silentToken, uuid, true, setSubscription)
            Pair(EnumServerResponse.replaceVkontakteError(result.type), result.data)
        }
}

/** Sends a phone registration's code (again, from the code screen); the password goes with the code. */
internal fun phoneRegistrationCode(phone: String, captcha: String?, key: String?): LiveData<Triple<EnumServerResponse, PhoneCodeConfirmData?, CaptchaData?>> =
    liveData(Dispatchers.IO) {
        val result = authManager.postAuthPhoneSet(phone, "", captcha, key)
        val data = result.data?.let { PhoneCodeConfirmData(it.phone ?: phone, it.expire, it.created) }
        emit(Triple(result.type, data, result.error?.toCaptchaData()))
    }
