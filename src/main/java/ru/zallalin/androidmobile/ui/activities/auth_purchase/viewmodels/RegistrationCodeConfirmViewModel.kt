package ru.zallalin.androidmobile.ui.activities.auth_purchase.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.CouponActivateResponse
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.helpers.SubscribeMethod
import ru.zallalin.androidmobile.models.api_models.CaptchaData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData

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
}
