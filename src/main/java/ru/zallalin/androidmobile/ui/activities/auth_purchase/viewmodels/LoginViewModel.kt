package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.data.auth.AuthVkontakteExchangeData
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData

/** The password and social sign-ins of the login screen (LoginFragment), on AuthManager. */
class LoginViewModel : ViewModel() {

    fun postAuthLogin(login: String?, password: String?, captcha: String?, key: String?): LiveData<Pair<EnumServerResponse, CaptchaData?>> =
        liveData(Dispatchers.IO) {
            val result = authManager.postAuthLogin(login.orEmpty(), password.orEmpty(), captcha, key)
            emit(Pair(result.type, result.error?.toCaptchaData()))
        }

    /** Whether the operator's phone sign-in is offered: the account's operator info says it is an operator's. */
    fun isMFAvailable(): LiveData<Boolean> = liveData(Dispatchers.IO) { emit(authManager.getMfInfo().is_mf == true) }

    fun postAuthGoogleLogin(authCode: String?): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(EnumServerResponse.replaceGoogleError(authManager.postAuthGoogleLogin(authCode).type))
    }

    fun postAuthFacebookLogin(token: String?): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(EnumServerResponse.replaceFacebookError(authManager.postAuthFacebook(token, false).type))
    }

    fun postAuthYandexLogin(authCode: String?): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        emit(EnumServerResponse.replaceYandexError(authManager.postAuthYandexLogin(authCode).type))
    }

    /** Sends a sign-in code by e-mail (the older code screens); the data tells when it may be sent again. */
    fun postAuthEmailLogin(email: String?, captcha: String?, key: String?): LiveData<ServerResponse<PhoneCodeConfirmData>> =
        liveData(Dispatchers.IO) {
            val result = authManager.postAuthEmailOtp(email.orEmpty(), captcha, key)
            emit(ServerResponse(result.type, result.data?.let { PhoneCodeConfirmData(it.email, it.expire, it.created) }, result.error))
        }

    fun postAuthEmailLoginConfirm(email: String?, code: String?): LiveData<ServerResponse<AuthData>> =
        liveData(Dispatchers.IO) { emit(authManager.postAuthEmailConfirmOtp(email.orEmpty(), false, code)) }

    /** Sends a sign-in code by SMS (the older code screens). */
    fun postAuthPhoneLogin(phone: String?, captcha: String?, key: String?): LiveData<ServerResponse<PhoneCodeConfirmData>> =
        liveData(Dispatchers.IO) {
            val result = authManager.postAuthPhoneOtp(phone.orEmpty(), captcha, key)
            emit(ServerResponse(result.type, result.data?.let { PhoneCodeConfirmData(it.phone, it.expire, it.created) }, result.error))
        }

    fun postAuthPhoneLoginConfirm(phone: String?, code: String?): LiveData<ServerResponse<AuthData>> =
        liveData(Dispatchers.IO) {
            emit(authManager.postAuthPhoneConfirmOtp(phone.orEmpty(), code.orEmpty(), false, AuthManager.ProvidersPhoneOtp.SMS))
        }

    /** Blocks the calling thread (the VK SDK's exchanger runs off the main thread) until the server answers. */
    fun exchangeSilentToken(silentToken: String, uuid: String): Pair<EnumServerResponse, AuthVkontakteExchangeData?> =
        runBlocking(Dispatchers.IO) {
            val result = authManager.postAuthVkontakte(silentToken, uuid, false, false)
            Pair(EnumServerResponse.replaceVkontakteError(result.type), result.data)
        }
}

/** The captcha an error answer asks for, in the form the sign-in screens show. */
internal fun ErrorData.toCaptchaData(): CaptchaData? = captcha?.let { CaptchaData(key, it) }
