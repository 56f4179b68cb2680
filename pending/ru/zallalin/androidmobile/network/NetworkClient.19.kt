package ru.zallalin.androidmobile.network

import retrofit2.Response
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.PostEmailChangeV3
import ru.zallalin.androidmobile.models.models_request.PostAuthGoogle
import ru.zallalin.androidmobile.models.models_request.PostAuthYandex
import ru.zallalin.androidmobile.models.models_request.PostAuthYandexUnlink
import ru.zallalin.androidmobile.models.models_request.PostEmailSmsRegisterConfirm
import ru.zallalin.androidmobile.models.models_request.PostPhoneAdd
import ru.zallalin.androidmobile.models.models_request.PostPhonePassConfirm
import ru.zallalin.androidmobile.models.models_request.PostPhoneSet
import ru.zallalin.androidmobile.models.models_request.PostPhoneSetConfirm

/**
 * Authentication and phone/email change requests; each wraps one API call in safeApiCall.
 */
class NetworkClient() : AbstractNetworkClient() {

    /**
     * Despite changing the email, the request is keyed by phone plus the captcha and key values.
     */
    suspend fun postAuthEmailChange(phone: String, authToken: String, captcha: String, key: String): ResultWrapper<EmailCodeConfirmData> {
        return safeApiCall(dispatcher) {
            api.postV3AuthEmailChange(
                PostEmailChangeV3(
                    phone = phone, authToken = authToken, captcha = captcha, key = key
                )
            )
        }
    }

    suspend fun postAuthEmailChangeConfirm(phone: String, code: String): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            api.postV3AuthEmailChangeConfirm(
                PostEmailSmsRegisterConfirm(
                    phone = phone, confirm_code = code
                )
            )
        }
    }

    suspend fun postAuthGoogleLogin(authCode: String): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            api.postAuthGoogleLogin(postAuthGoogle = PostAuthGoogle(authCode))
        }
    }

    suspend fun postAuthYandexLink(authCode: String): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            api.postAuthYandexLink(postAuthYandex = PostAuthYandex(authCode))
        }
    }

    /**
     * Unlike the other calls, this one wraps the Retrofit Response itself, so the caller gets the
     * HTTP status and headers and must take AuthData out of the body on its own.
     */
    suspend fun postAuthYandexLogin(authCode: String): ResultWrapper<Response<AuthData>> {
        return safeApiCall(dispatcher) {
            api.postAuthYandexLogin(postAuthYandex = PostAuthYandex(authCode))
        }
    }

    /**
     * The result type is Any, so callers get no typed body and can only tell success from failure.
     */
    suspend fun postAuthYandexUnlink(pass: String): ResultWrapper<Any> {
        return safeApiCall(dispatcher) {
            api.postAuthYandexUnlink(postAuthYandexUnlink = PostAuthYandexUnlink(pass))
        }
    }

    /**
     * The password travels in the PostPhoneAdd body together with the captcha and key.
     */
    suspend fun postAuthPhoneSet(phone: String, password: String, captcha: String, key: String
    ): ResultWrapper<ResponseAuthPhoneSet> {
        return safeApiCall(dispatcher) {
            api.postAuthPhoneSet(
                postPhoneAdd = PostPhoneAdd(
                    phone = phone, password = password, captcha = captcha, key = key
                )
            )
        }
    }

    /**
     * notificationsTypes may hold null entries; the list is sent as notifications_methods
     * unchanged.
     */
    suspend fun postAuthPhoneConfirm(phone: String, password: String, code: String,
       notificationsTypes: List<String?>
    ): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            api.postAuthPhoneConfirm(
                postPhonePassConfirm = PostPhonePassConfirm(
                    phone = phone,
                    password = password,
                    confirm_code = code,
                    notifications_methods = notificationsTypes
                )
            )
        }
    }

    /**
     * Same response type as postAuthPhoneSet, but this goes to the V3 endpoint and sends no
     * password.
     */
    suspend fun postPhoneSetAuth(phone: String, captcha: String, key: String): ResultWrapper<ResponseAuthPhoneSet> {
        return safeApiCall(dispatcher) {
            api.postAuthPhoneSetV3(
                postPhoneSet = PostPhoneSet(
                    phone = phone, captcha = captcha, key = key
                )
            )
        }
    }

    suspend fun postAuthPhoneSetConfirm(phone: String, code: String): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            api.postAuthPhoneSetConfirm(
                postPhoneSetConfirm = PostPhoneSetConfirm(phone  = phone, confirm_code = code)
            )
        }
    }
}
