package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.CouponActivateResponse
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.helpers.SubscribeMethod
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail

class RegistrationCodeConfirmViewModel() : ViewModel() {

    fun getPromocodeActivate(couponCode: String?): LiveData<CouponActivateResponse> {
        return liveData(Dispatchers.IO) {
            // A null coupon code emits nothing, so observers never receive a value.
            couponCode?.let {
                // The network call runs on the IO dispatcher.
                emit(authManager.getPromocodeActivate(it))
            }
        }
    }

    /** Confirms a phone registration with the code sent and the password chosen, and signs in. */
    fun postAuthPhoneRegistrationConfirm(phone: String?, password: String?, code: String?, notificationsOn: Boolean): LiveData<EnumServerResponse> =
        liveData(Dispatchers.IO) {
            val notificationTypes = if (notificationsOn) SubscribeMethod.values().map { it.type } else emptyList()
            emit(authManager.postAuthPhoneConfirm(phone.orEmpty(), password.orEmpty(), code.orEmpty(), notificationTypes).type)
        }

    /** Sends the registration code again. */
    fun postAuthPhoneRegisterV2(phone: String?, captcha: String?, key: String?): LiveData<Triple<EnumServerResponse, PhoneCodeConfirmData?, CaptchaData?>> =
        phoneRegistrationCode(phone.orEmpty(), captcha, key)

    /**
     * Sends the e-mail registration code again. The code-confirmed e-mail registration of this build is
     * the one-time-code sign-in (AuthManager's OTP, which registers a new e-mail); its answer is kept as
     * the screen's ResponseAuthEmail with the password and notification choice it carries.
     */
    fun postAuthEmailRegister(email: String?, password: String?, notificationsOn: Boolean, captcha: String?, key: String?): LiveData<ServerResponse<ResponseAuthEmail>> =
        liveData(Dispatchers.IO) {
            val response = authManager.postAuthEmailOtp(email.orEmpty(), captcha, key)
            val data = response.data?.let { ResponseAuthEmail(it.created, it.email ?: email, it.expire, password, notificationsOn) }
            emit(ServerResponse(response.type, data, response.error))
        }

    /** Confirms the e-mail registration with its code and signs in (the OTP confirm takes no password). */
    fun postAuthEmailRegisterConfirm(email: String, password: String, notificationsOn: Boolean, code: String): LiveData<ServerResponse<AuthData>> =
        liveData(Dispatchers.IO) { emit(authManager.postAuthEmailConfirmOtp(email, notificationsOn, code)) }
}
