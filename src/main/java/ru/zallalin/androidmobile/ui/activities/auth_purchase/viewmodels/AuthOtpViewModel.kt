/*
 * Runs the OTP and social-login sign-in steps by passing each request to the shared authManager
 * and returning the reply as LiveData. Each post method builds a new liveData block on
 * Dispatchers.IO, so the call starts only once the result is observed, and it emits at most one
 * value. Captcha and rate-limit state sit in two LiveData fields that the screen fills through the
 * setters.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.auth.AuthManager
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmailOtp
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthPhoneOtp

class AuthOtpViewModel: ViewModel() {

    var captchaData = MutableLiveData<CaptchaData>()
        private set
    /**
     * Renames the JVM getter to getlimitData, so Java callers must use that spelling.
     */
    @get:JvmName("getlimitData")
    var limitData = MutableLiveData<LimitData>()
        private set

    data class CaptchaData(val code: String?, val key: String?)
    data class LimitData(val type: EnumServerResponse?, val expire: Long?)

    /**
     * Emits nothing when the result or its type is null; otherwise the type goes through
     * replaceYandexError first.
     */
    fun postAuthYandexLoginRegister(authCode: String?): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        val result = authManager.postAuthYandexLogin(authCode)
        result?.type?.let { emit(EnumServerResponse.replaceYandexError(it)) }
    }

    fun postAuthEmailOtp(login: String?, captcha: String?, key: String?): LiveData<ServerResponse<ResponseAuthEmailOtp>> = liveData(Dispatchers.IO) {
        // A null login ends the block without emitting, so the observer never fires; captcha and
        // key may stay null.
        login ?: return@liveData
        val result = authManager.postAuthEmailOtp(login, captcha, key)
        emit(result)
    }

    fun postAuthPhoneOtp(phone: String?, captcha: String?, key: String?, providersList: List<AuthManager.ProvidersPhoneOtp>? = null): LiveData<ServerResponse<ResponseAuthPhoneOtp>> = liveData(Dispatchers.IO) {
        phone ?: return@liveData
        val result = authManager.postAuthPhoneOtp(
            phone = phone,
            captcha = captcha,
            key = key,
            providersList = providersList
        )
        emit(result)
    }

    fun postAuthPhoneOtpConfirm(phone: String?, code: String?, notificationsOn: Boolean, providersPhoneOtp: AuthManager.ProvidersPhoneOtp)
    : LiveData<ServerResponse<AuthData>> = liveData(Dispatchers.IO) {
        // Phone and code must both be non-null, or nothing is emitted.
        phone ?: return@liveData
        code ?: return@liveData
        val result = authManager.postAuthPhoneConfirmOtp(phone = phone, code = code, notificationsOn = notificationsOn, provide = providersPhoneOtp)
        emit(result)
    }

    fun postAuthEmailOtpConfirm(login: String?, notificationsOn: Boolean, code: String?)
    : LiveData<ServerResponse<AuthData>> = liveData(Dispatchers.IO) {
        login ?: return@liveData
        // Unlike the phone confirmation, a null code is not checked here and is passed on as is.
        val result = authManager.postAuthEmailConfirmOtp(email = login, notificationsOn = notificationsOn, code = code)
        emit(result)
    }

    /**
     * Publishes a pair only when both parts are present; if either is null the LiveData is
     * cleared. Setting value must happen on the main thread.
     */
    fun setCaptchaData(code: String?, key: String?) {
        if(code != null && key != null)
            captchaData.value = CaptchaData(code, key)
        else
            captchaData.value = null
    }

    /**
     * Same rule as setCaptchaData: type and expire together, or null.
     */
    fun setlimitData(type: EnumServerResponse?, expire: Long?) {
        if(type != null && expire != null)
            limitData.value = LimitData(type, expire)
        else
            limitData.value = null
    }

    fun postAuthGoogleLogin(authCode: String?): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        val result = authManager.postAuthGoogleLogin(authCode)
        // Unlike the Yandex path, result.type is read without a null check before
        // replaceGoogleError.
        emit(EnumServerResponse.replaceGoogleError(result.type))

    }
}
