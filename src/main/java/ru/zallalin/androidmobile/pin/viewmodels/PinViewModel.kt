/*
 * Holds PIN-screen UI state and forwards every PIN request to the shared pinManager. Captcha,
 * limit and timer values live in LiveData fields on this ViewModel, so they outlast configuration
 * changes. Each request method wraps one pinManager call in a liveData builder on Dispatchers.IO.
 * That call runs once an observer is active, and its single result is emitted to that observer.
 */
package ru.zallalin.androidmobile.pin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import ru.zallalin.androidmobile.auth.data.AccountInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.pin.PinManager
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.pinManager

class PinViewModel : ViewModel() {
    fun setRequestedInSession(requestedInSession: Boolean) {
        // The flag is stored on pinManager, not in this ViewModel, so other code reading
        // pinManager sees it too.
        pinManager.requestedInSession = requestedInSession
    }

    data class CaptchaData(
        val code: String?,
        val key: String?
    )

    data class LimitData(
        val type: EnumServerResponse?,
        val expire: Long?
    )

    /**
     * Starts at 0L and is exposed read-only through getTimerStartTime; only setTimerStartTime
     * changes it.
     */
    private val timerStartTime = MutableLiveData<Long>(0L)

    /**
     * The private setter only stops the LiveData object from being swapped; its value can still be
     * set from outside because the type is MutableLiveData.
     */
    var captchaData = MutableLiveData<CaptchaData>()
        private set
    var limitData = MutableLiveData<LimitData>()
        private set


    fun setCaptchaData(code: String?, key: String?) {
        // A captcha needs both parts, so a null in either clears the whole value: code "1234" with
        // key null stores null, not a half-filled CaptchaData.
        if (code == null || key == null)
            captchaData.value = null
        else
            captchaData.value = CaptchaData(code, key)
    }

    fun getTimerStartTime() = timerStartTime as LiveData<Long>

    fun setTimerStartTime(time: Long) {
        timerStartTime.value = time
    }

    fun setLimitData(type: EnumServerResponse?, expire: Long?) {
        // Same all-or-nothing rule as the captcha: a type without an expire value stores null.
        if (type == null || expire == null)
            limitData.value = null
        else
            limitData.value = LimitData(type, expire)
    }

    /**
     * Each call builds a new LiveData that reads the flag once, so later changes reach only
     * observers of a LiveData built after them.
     */
    fun getCreatePinWithoutOtp() = liveData(Dispatchers.IO) {
        emit(pinManager.createPinWithoutOtp)
    }

    fun setCreatePinWithoutOtp(value: Boolean) {
        pinManager.createPinWithoutOtp = value
    }

    /**
     * The getter converts the flow again on every access, so observers should keep one returned
     * instance rather than reading the property repeatedly.
     */
    val accountInfo: LiveData<AccountInfo>
        get() = authManager.accountInfo.asLiveData()

    fun postPinCodeOtp(
        phone: String?,
        pin: String?,
        captcha: String?,
        key: String?,
        providersList: List<PinManager.ProvidersPinOtp>? = null
    ): LiveData<ServerResponse<PinCodeConfirmData>> {
        // Calling this twice creates two LiveData objects, and each one sends its own request when
        // observed.
        return liveData(Dispatchers.IO) {
            val postPinCodeOtp = pinManager.postPinCodeOtp(phone, pin, captcha, key, providersList)
            emit(postPinCodeOtp)
        }
    }

    fun postPinRemindEmail(
        email: String?,
        captcha: String?,
        key: String?
    ): LiveData<ServerResponse<PinCodeConfirmData>> {
        return liveData(Dispatchers.IO) { emit(pinManager.postPinRemindEmail(email, captcha, key)) }
    }

    fun postPinRemindPhone(
        phone: String?,
        captcha: String?,
        key: String?
    ): LiveData<ServerResponse<PinCodeConfirmData>> {
        return liveData(Dispatchers.IO) { emit(pinManager.postPinRemindPhone(phone, captcha, key)) }
    }

    fun postPinRemoveOtp(
        phone: String?,
        captcha: String?,
        key: String?,
        providersList: List<PinManager.ProvidersPinOtp>? = null
    ): LiveData<ServerResponse<PinCodeConfirmData>> {
        return liveData(Dispatchers.IO) {
            val postPinCodeOtp = pinManager.postPinRemoveOtp(phone, captcha, key, providersList)
            emit(postPinCodeOtp)
        }
    }

    fun postPinOtpConfirm(code: String?, phone: String?, otpCode: String?): LiveData<ServerResponse<Response<Unit>>> {
        return liveData(Dispatchers.IO) { emit(pinManager.postPinOtpConfirm(code, phone, otpCode)) }
    }

    fun postPinRemoveOtpConfirm(phone: String?, otpCode: String?): LiveData<ServerResponse<Response<Unit>>> {
        return liveData(Dispatchers.IO) { emit(pinManager.postPinRemoveOtpConfirm(phone, otpCode)) }
    }

    /**
     * Returns a fresh LiveData per call, as do the methods below; observe the returned object,
     * since no field keeps the result.
     */
    fun postPinCheck(pin: String): LiveData<ServerResponse<Any>> {
        return liveData(Dispatchers.IO) { emit(pinManager.postPinCodeCheck(pin)) }
    }

    fun putPinCheck(pin: String, isEveryTime: Boolean?): LiveData<ServerResponse<Any>> {
        return liveData(Dispatchers.IO) { emit(pinManager.putPinCodeCheck(pin, isEveryTime)) }
    }

    fun postPinDisable(pin: String): LiveData<ServerResponse<Any>> {
        return liveData(Dispatchers.IO) { emit(pinManager.postPinCodeDisable(pin)) }
    }

    fun postPinCode(pin: String): LiveData<ServerResponse<Any>> {
        return liveData(Dispatchers.IO) { emit(pinManager.postPinCode(pin)) }
    }
}
