/*
 * Decides whether a PIN must be created or entered before a purchase, an age-restricted title or a
 * profile switch, and wraps the server calls that set, check, change, disable, recover and confirm
 * the PIN. The private getPinStatus combines location, account type and the server's status into a
 * PinStatus. The request methods turn that status into a ProcessingPinCode for the caller to act
 * on. The other calls pass their arguments to networkClient and wrap the result in ServerResponse.
 * requestedInSession is only read in this class and never set, so callers must set it after a
 * successful entry to stop repeated prompts.
 */
package ru.zallalin.androidmobile.pin

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.flow.first
import retrofit2.Response
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.PinStatusModel
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.auth.data.ProfileInfo
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

class PinManager {

    /** Запрашивался ли пин код в рамках текущей сессии */
    @Volatile
    var requestedInSession: Boolean = false

    /** Создавался ли пин код без подтверждения одноразовым пин-кодом */
    @Volatile
    var createPinWithoutOtp: Boolean = false

    /**
     * Both the geo check and the account info are awaited before branching, so account info is
     * read even when location alone disables the PIN. When the geo check fails or the account is
     * virtual, DISABLED is returned without a network call.
     */
    private suspend fun getPinStatus(): PinStatus {
        val requiredByLocation = authManager.isGeoRu()
        val isVirtual = authManager.getAccountInfo().first().virtual
        return if (!requiredByLocation) {
            PinStatus(PinStatusType.DISABLED, false)
        } else if (isVirtual) {
            PinStatus(PinStatusType.DISABLED, false)
        } else {
            val responseStatus = networkClient.getPinStatus()

            // A server status is mapped by name, so an unknown string becomes ERROR; any
            // non-Success result also gives ERROR, with isEveryTime false.
            if (responseStatus is ResultWrapper.Success) {
                PinStatus(
                    PinStatusType.getByName(responseStatus.value.status),
                    responseStatus.value.is_everytime
                )
            } else {
                PinStatus(PinStatusType.ERROR, false)
            }
        }
    }

    suspend fun requestPinSettings(): ServerResponse<PinStatusModel> {
        val result = networkClient.getPinStatus()
        return ServerResponse.buildFromResponse(result)
    }

    suspend fun postPinCodeOtp(
        phone: String?,
        pin: String?,
        captcha: String?,
        captchaKey: String?,
        providersList: List<ProvidersPinOtp>? = null,
    ): ServerResponse<PinCodeConfirmData> {
        // A null providersList sends both Telegram and SMS, in that order; an empty list is sent
        // as an empty list.
        return ServerResponse.buildFromResponse(
            networkClient.postPinCodeOtp(
                phone,
                pin,
                captcha,
                captchaKey,
                providersList?.map { it.type } ?: listOf(ProvidersPinOtp.TELEGRAM.type, ProvidersPinOtp.SMS.type)
            )
        )
    }

    suspend fun postPinRemindEmail(
        email: String?,
        captcha: String?,
        captchaKey: String?,
    ): ServerResponse<PinCodeConfirmData> {
        return ServerResponse.buildFromResponseRemindPin(
            networkClient.postPinRemindEmail(
                email,
                captcha,
                captchaKey
            )
        )
    }

    suspend fun postPinRemindPhone(
        phone: String?,
        captcha: String?,
        captchaKey: String?,
    ): ServerResponse<PinCodeConfirmData> {
        return ServerResponse.buildFromResponseRemindPin(
            networkClient.postPinRemindPhone(
                phone,
                captcha,
                captchaKey
            )
        )
    }

    suspend fun postPinRemoveOtp(
        phone: String?,
        captcha: String?,
        captchaKey: String?,
        providersList: List<ProvidersPinOtp>? = null,
    ): ServerResponse<PinCodeConfirmData> {
        // Uses the same provider default as postPinCodeOtp.
        return ServerResponse.buildFromResponse(
            networkClient.postPinRemoveOtp(
                phone,
                captcha,
                captchaKey,
                providersList?.map { it.type } ?: listOf(ProvidersPinOtp.TELEGRAM.type, ProvidersPinOtp.SMS.type)
            )
        )
    }

    suspend fun postPinCodeCheck(pin: String?): ServerResponse<Any> {
        return ServerResponse.buildFromResponse(networkClient.postPinCheck(pin))
    }

    suspend fun putPinCodeCheck(pin: String?, isEveryTime: Boolean?): ServerResponse<Any> {
        return ServerResponse.buildFromResponse(networkClient.putPinCode(pin, isEveryTime))
    }

    suspend fun postPinOtpConfirm(
        code: String?,
        phone: String?,
        otpCode: String?
    ): ServerResponse<Response<Unit>> {
        return ServerResponse.buildFromResponse(
            networkClient.postPinOtpConfirm(code, phone, otpCode)
        )
    }

    suspend fun postPinRemoveOtpConfirm(
        phone: String?,
        otpCode: String?
    ): ServerResponse<Response<Unit>> {
        return ServerResponse.buildFromResponse(networkClient.postPinRemoveOtpConfirm(phone, otpCode))
    }

    suspend fun postPinCodeDisable(pin: String?): ServerResponse<Any> {
        return ServerResponse.buildFromResponse(networkClient.postPinDisable(pin))
    }

    suspend fun postPinCode(pin: String?): ServerResponse<Any> {
        return ServerResponse.buildFromResponse(networkClient.postPinCode(pin))
    }

    suspend fun requestPinPurchase(): ProcessingPinCode {
        val status = getPinStatus()
        // Only CREATE leads to a prompt here; REQUIRED, PAYMENT_REQUIRED and even ERROR all return
        // UNHANDLED.
        return if (status.type == PinStatusType.CREATE) {
            ProcessingPinCode.CREATE
        } else {
            ProcessingPinCode.UNHANDLED
        }
    }

    suspend fun requestPinWatchContent(ratingAge: String?): ProcessingPinCode {
        // Unrestricted ratings skip the status lookup and its network call entirely.
        return if (isRatingAgeRestricted(ratingAge)) {
            val status = getPinStatus()

            when (status.type) {
                PinStatusType.DISABLED -> ProcessingPinCode.UNHANDLED
                PinStatusType.CREATE -> ProcessingPinCode.CREATE
                // A payment-required status is handled the same way as a missing PIN.
                PinStatusType.PAYMENT_REQUIRED -> ProcessingPinCode.CREATE
                PinStatusType.REQUIRED -> {
                    // For example, an every-time PIN with requestedInSession false gives ENTER;
                    // once the flag is true, or when the PIN is not every-time, playback goes
                    // ahead without a prompt.
                    if (status.isEveryTime) {
                        if (!requestedInSession) {
                            ProcessingPinCode.ENTER
                        } else {
                            ProcessingPinCode.UNHANDLED
                        }
                    } else {
                        ProcessingPinCode.UNHANDLED
                    }
                }
                PinStatusType.ERROR -> {
                    ProcessingPinCode.ERROR
                }
            }
        } else {
            ProcessingPinCode.UNHANDLED
        }
    }

    suspend fun requestPinChangeProfile(
        targetProfile: ProfileInfo
    ): ProcessingPinCode {
        val currentProfile = authManager.getCurrentProfile().first()
        // Only a move from a child profile to a non-child profile can need a PIN. Child to adult
        // goes on to the status check, while adult to anything, or child to child, returns
        // UNHANDLED at once.
        if (!currentProfile.isChild() || targetProfile.isChild()) return ProcessingPinCode.UNHANDLED
        val status = getPinStatus()
        // Unlike requestPinWatchContent, isEveryTime and requestedInSession are ignored, so
        // REQUIRED always asks.
        return if (status.type == PinStatusType.REQUIRED) {
            ProcessingPinCode.ENTER
        } else {
            ProcessingPinCode.UNHANDLED
        }
    }

    private fun isRatingAgeRestricted(ratingAge: String?): Boolean {
        // Non-digits are stripped first, so "18+" gives 18 and counts as restricted, while "16+"
        // gives 16 and does not. A null, empty or digit-free rating gives null and counts as
        // restricted.
        val age = ratingAge?.filter { it.isDigit() }?.toIntOrNull()
        return age == null || age == 18
    }

    private data class PinStatus(
        val type: PinStatusType,
        val isEveryTime: Boolean,
    )

    enum class PinStatusType {
        CREATE,
        REQUIRED,
        PAYMENT_REQUIRED,
        DISABLED,
        ERROR;

        companion object {
            fun getByName(name: String?): PinStatusType {
                // The match ignores case, so "required" maps to REQUIRED; a null or unknown name
                // falls back to ERROR.
                return entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: ERROR
            }
        }
    }

    enum class PinTriggerPoints {
        PURCHASE,
        SETTINGS,
        PRODUCT;

        companion object {
            fun getByName(name: String?): PinTriggerPoints {
                // A null or unknown name falls back to PRODUCT.
                return entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: PRODUCT
            }
        }
    }

    enum class ProcessingPinCode {
        UNHANDLED,
        ERROR,
        CREATE,
        ENTER,
    }

    /**
     * Parcels carry the constant name, such as "SMS", not the lower-case type. fromString instead
     * matches the type exactly and is case-sensitive, returning null when nothing matches.
     */
    enum class ProvidersPinOtp(val type: String) : Parcelable {
        SMS("sms"), TELEGRAM("telegram");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            fun fromString(value: String?): ProvidersPinOtp? {
                return entries.find { it.type == value }
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<ProvidersPinOtp> {
                override fun createFromParcel(parcel: Parcel): ProvidersPinOtp {
                    // The read string must be a name that writeToParcel wrote. A null throws at
                    // the non-null assertion, and an unknown name throws from valueOf.
                    return ProvidersPinOtp.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ProvidersPinOtp?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
