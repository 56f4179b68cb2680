package ru.zallalin.androidmobile.network

import android.content.Context
import retrofit2.Response
import ru.zallalin.androidmobile.models.api_models.DataPaymentItem
import ru.zallalin.androidmobile.models.api_models.PinStatusModel
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseDataUser
import ru.zallalin.androidmobile.models.api_models.pin.PostPinOtpConfirm
import ru.zallalin.androidmobile.models.models_request.PostPinCode
import ru.zallalin.androidmobile.models.models_request.PutAccountGender
import ru.zallalin.androidmobile.models.models_request.PutAudioLanguage
import ru.zallalin.androidmobile.models.models_request.PutPinCode
import ru.zallalin.androidmobile.models.models_request.PutSubtitlesLanguage

// This file is an excerpt of the NetworkClient class: it holds the network calls for
// payment history, account gender, subtitle and audio languages, and PIN handling.
// Members used here but declared elsewhere in the class:
//   private suspend fun <T> safeApiCall(dispatcher: CoroutineDispatcher, function: suspend () -> T): ResultWrapper<out T>
class NetworkClient(private val context: Context) : AbstractNetworkClient() {

    /**
     * Each call here runs its request through safeApiCall on getDispatcher(), so callers receive a
     * ResultWrapper, not the raw API result. Null arguments go into the request models unchanged.
     */
    suspend fun getPaymentHistory(): ResultWrapper<MutableList<DataPaymentItem>?> =
        safeApiCall(
            getDispatcher()
        ) { getApi().getPaymentHistory() }

    suspend fun putAccountGender(gender: String?): ResultWrapper<ResponseDataUser?> =
        safeApiCall(getDispatcher()) { getApi().putAccountGender(PutAccountGender(gender)) }

    suspend fun putSubtitlesLanguage(
        profileId: String?,
        lang: String?,
    ): ResultWrapper<Any?> =
        safeApiCall(getDispatcher()) {
            getApi().putSubtitlesLanguage(
                profileId,
                PutSubtitlesLanguage(language = lang)
            )
        }

    suspend fun deleteSubtitlesLanguage(
        profileId: String?,
        lang: String?,
    ): ResultWrapper<Any?> =
        safeApiCall(getDispatcher()) {
            // Deletion sends the same body type as putSubtitlesLanguage, carrying the language to
            // remove together with the profile id.
            getApi().deleteSubtitlesLanguage(
                profileId,
                PutSubtitlesLanguage(language = lang)
            )
        }

    suspend fun putAudioLanguage(profileId: String?, lang: String?): ResultWrapper<Any?> =
        safeApiCall(getDispatcher()) {
            getApi().putAudioLanguage(
                profileId,
                PutAudioLanguage(language = lang)
            )
        }

    suspend fun getPinStatus(): ResultWrapper<PinStatusModel?> =
        safeApiCall(getDispatcher()) { getApi().getPinStatus() }

    /**
     * Setting, disabling and checking the PIN all send the same PostPinCode body; only the
     * endpoint differs.
     */
    suspend fun postPinCode(code: String?): ResultWrapper<Any?> =
        safeApiCall(getDispatcher()) { getApi().postPinCode(PostPinCode(code)) }

    suspend fun postPinDisable(code: String?): ResultWrapper<Any?> =
        safeApiCall(getDispatcher()) { getApi().postPinDisable(PostPinCode(code)) }

    suspend fun postPinCheck(code: String?): ResultWrapper<Any?> =
        safeApiCall(getDispatcher()) { getApi().postPinCheck(PostPinCode(code)) }

    /**
     * A null isEveryTime is forwarded as is.
     */
    suspend fun putPinCode(code: String?, isEveryTime: Boolean?): ResultWrapper<Any?> =
        safeApiCall(getDispatcher()) { getApi().putPin(PutPinCode(code, isEveryTime)) }

    /**
     * The request model takes the phone first, then the PIN code, then the OTP code, which differs
     * from this method's parameter order; keep the positions matched when changing either
     * signature.
     */
    suspend fun postPinOtpConfirm(code: String?, phone: String, otpCode: String?): ResultWrapper<Response<Unit>?> =
        safeApiCall(getDispatcher()) { getApi().postPinOtpConfirm(PostPinOtpConfirm(phone, code, otpCode)) }
}
