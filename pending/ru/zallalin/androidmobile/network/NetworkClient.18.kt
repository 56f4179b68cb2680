package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.PostPhoneChangeV3
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken
import ru.zallalin.androidmobile.models.models_request.PostAuthEmailCode
import ru.zallalin.androidmobile.models.models_request.PostAuthPhoneCode
import ru.zallalin.androidmobile.models.models_request.PostEmailSmsRegisterConfirm
import ru.zallalin.androidmobile.models.models_request.PostPhoneSmsRegisterConfirm

/**
 * Every request runs through safeApiCall on the inherited dispatcher, so each method returns a
 * ResultWrapper rather than the bare API response.
 */
class NetworkClient : AbstractNetworkClient() {

    /**
     * captcha is sent as recaptcha and key as token; the same mapping is used by every request
     * that carries them.
     */
    suspend fun postAuthEmailSet(
        email: String,
        captcha: String,
        key: String
    ): ResultWrapper<ResponseAuthEmail> =
        safeApiCall(dispatcher = dispatcher) {
            api.postV3AuthEmailSet(
                PostAuthEmailCode(
                    email = email,
                    recaptcha = captcha,
                    token = key
                )
            )
        }

    /**
     * The confirm request carries the same email that started the flow, plus the code that was
     * sent.
     */
    suspend fun postAuthEmailSetConfirm(
        email: String,
        code: String
    ): ResultWrapper<AuthData> =
        safeApiCall(dispatcher = dispatcher) {
            api.postV3AuthEmailSetConfirm(
                PostEmailSmsRegisterConfirm(
                    email = email,
                    code = code
                )
            )
        }

    suspend fun postAuthEmailVerification(
        captcha: String,
        key: String
    ): ResultWrapper<ResponseAuthEmail> =
        safeApiCall(dispatcher = dispatcher) {
            // The verification request sends no address: email is null and only the captcha and
            // key go in the body.
            api.postV3AuthEmailVerification(
                PostAuthEmailCode(
                    email = null,
                    recaptcha = captcha,
                    token = key
                )
            )
        }

    /**
     * Unlike the verification request, the confirm request does carry the email, alongside the
     * code.
     */
    suspend fun postAuthEmailVerificationConfirm(
        email: String,
        code: String
    ): ResultWrapper<AuthData> =
        safeApiCall(dispatcher = dispatcher) {
            api.postV3AuthEmailVerificationConfirm(
                PostEmailSmsRegisterConfirm(
                    email = email,
                    code = code
                )
            )
        }

    suspend fun postPhoneChangeByPhone(
        phone: String,
        captcha: String,
        key: String
    ): ResultWrapper<PhoneCodeConfirmData> =
        safeApiCall(dispatcher = dispatcher) {
            api.postV3AuthChangeByPhone(
                PostAuthPhoneCode(
                    phone = phone,
                    recaptcha = captcha,
                    token = key
                )
            )
        }

    suspend fun postAuthChangeByPhoneConfirm(
        phone: String,
        code: String
    ): ResultWrapper<ResponseAuthChangeToken> =
        safeApiCall(dispatcher = dispatcher) {
            api.postV3AuthChangeByPhoneConfirm(
                PostPhoneSmsRegisterConfirm(
                    phone = phone,
                    code = code
                )
            )
        }

    suspend fun postAuthPhoneChange(
        phone: String,
        authToken: String,
        captcha: String,
        key: String
    ): ResultWrapper<PhoneCodeConfirmData> =
        safeApiCall(dispatcher = dispatcher) {
            // authToken is sent under change_token, next to the captcha and key; the phone and
            // email change-by confirm calls return a ResponseAuthChangeToken.
            api.postV3AuthPhoneChange(
                PostPhoneChangeV3(
                    phone = phone,
                    change_token = authToken,
                    recaptcha = captcha,
                    token = key
                )
            )
        }

    /**
     * Uses the same request body as postAuthChangeByPhoneConfirm but calls a different endpoint
     * and returns AuthData.
     */
    suspend fun postAuthPhoneChangeConfirm(
        phone: String,
        code: String
    ): ResultWrapper<AuthData> =
        safeApiCall(dispatcher = dispatcher) {
            api.postV3AuthPhoneChangeConfirm(
                PostPhoneSmsRegisterConfirm(
                    phone = phone,
                    code = code,
                )
            )
        }

    suspend fun postEmailChangeByEmail(
        phone: String,
        captcha: String,
        key: String
    ): ResultWrapper<EmailCodeConfirmData> =
        safeApiCall(dispatcher = dispatcher) {
            api.postV3AuthChangeByEmail(
                PostAuthEmailCode(
                    email = phone,
                    recaptcha = captcha,
                    token = key,
                )
            )
        }

    suspend fun postEmailChangeByEmailConfirm(
        email: String, code: String
    ): ResultWrapper<ResponseAuthChangeToken> =
        safeApiCall(dispatcher = dispatcher) {
            api.postV3AuthChangeByEmailConfirm(
                PostEmailSmsRegisterConfirm(
                    email = email, code = code
                )
            )
        }

}
