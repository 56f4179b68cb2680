package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.models.api_models.MFCodeResponse
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.auth.PostAuthEmailOtp
import ru.zallalin.androidmobile.models.api_models.auth.PostAuthPhoneOtp
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmailOtp
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthPhoneOtp
import ru.zallalin.androidmobile.models.models_request.PostAuthAndroid
import ru.zallalin.androidmobile.models.models_request.PostAuthHuawei
import ru.zallalin.androidmobile.models.models_request.PostAuthMegafonPhoneLogin
import ru.zallalin.androidmobile.models.models_request.PostAuthorizationEmailOtp
import ru.zallalin.androidmobile.models.models_request.PostBillingHuaweiResponse
import ru.zallalin.androidmobile.models.models_request.PostBillingHuaweiSignup
import ru.zallalin.androidmobile.models.models_request.PostPhoneOtpConfirm
import ru.zallalin.androidmobile.models.models_request.PostV3AuthMegafonPhoneCode

// Suspending API calls for billing and authentication. Each one builds its request
// and runs it through safeApiCall on the client's dispatcher.
class NetworkClient : AbstractNetworkClient() {
//region<Billing>

    // Huawei Signup
    suspend fun postInnerBillingHuaweiSignUp(purchaseToken: String, huaweiSubId: String, huaweiId: String): ResultWrapper<PostBillingHuaweiResponse> {
        // Named arguments map huaweiSubId to subscriptionId; this method's parameter order differs
        // from the request's, so keep the names.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = {
                api.postBillingHuaweiSignup(PostBillingHuaweiSignup(huaweiId = huaweiId, subscriptionId = huaweiSubId, purchaseToken = purchaseToken))
            }
        )
    }

//endregion<Billing>

//region<Authorization>

    // Google Play Store auth
    suspend fun androidAuthGoogle(purchaseToken: String, googleplay_id: String): ResultWrapper<AuthData> {
        // Arguments are positional and both Strings, so reordering PostAuthAndroid's constructor
        // would swap token and id without a compile error.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = { api.postAuthAndroid(PostAuthAndroid(purchaseToken, googleplay_id)) }
        )
    }

    // Huawei auth
    suspend fun androidAuthHuawei(purchaseToken: String, huaweiSubId: String): ResultWrapper<AuthData> {
        // Same positional rule as Google auth: purchaseToken first, then huaweiSubId.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = { api.postAuthHuawei(PostAuthHuawei(purchaseToken, huaweiSubId)) }
        )
    }

//region<WebAuth>

    // Email one-time code request
    suspend fun postAuthEmailOtp(email: String, captcha: String, key: String): ResultWrapper<ResponseAuthEmailOtp> {
        // email, captcha and key are all Strings passed by position; their order must match
        // PostAuthEmailOtp.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = { api.postAuthEmailOtp(PostAuthEmailOtp(email, captcha, key)) }
        )
    }
    // Phone one-time code request
    suspend fun postAuthPhoneOtp(phone: String, providers: List<String>, captcha: String, key: String): ResultWrapper<ResponseAuthPhoneOtp>{
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = { api.postAuthPhoneOtp(PostAuthPhoneOtp(phone, providers, captcha, key)) }
        )
    }


    //Email Auth
    suspend fun postAuthEmailConfirmOtp(email: String, code: String, notificationTypes: List<String>): ResultWrapper<retrofit2.Response<AuthData>> {
        // Unlike most calls here, the result wraps the whole retrofit2.Response, so the caller
        // gets the status code and headers, not only the AuthData body.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = {
                api.postAuthEmailConfirmOtp(
                    PostAuthorizationEmailOtp(
                        email = email,
                        code = code,
                        notificationTypes = notificationTypes,
                    )
                )
            }
        )
    }

    //Phone Auth
    suspend fun postAuthPhoneConfirmOtp(
        phone: String,
        code: String,
        notificationTypes: List<String>
    ): ResultWrapper<retrofit2.Response<AuthData>> {
        // Like the email confirm call, the whole retrofit2.Response is returned so status and
        // headers reach the caller.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = {
                api.postAuthPhoneOtpConfirm(
                    PostPhoneOtpConfirm(
                        phone = phone,
                        code = code,
                        notificationTypes = notificationTypes,
                    )
                )
            }
        )
    }

    // MegaFon phone code request
    suspend fun postAuthMegafonPhoneCodeV3(
        phone: String,
        fromAuth: Boolean,
        captcha: String,
        captchaKey: String? = null
    ): ResultWrapper<MFCodeResponse> {

        // fromAuth is sent as the request's type field and captchaKey as captchaId; captchaKey
        // defaults to null so callers without a key can leave it out.
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = {
                api.postAuthMegafonV3PhoneCode(
                    PostV3AuthMegafonPhoneCode(
                        phone = phone,
                        type = fromAuth,
                        captcha = captcha,
                        captchaId = captchaKey
                    )
                )
            }
        )
    }

    /**
     * captchaKey has no default here, unlike postAuthMegafonPhoneCodeV3, so callers must pass null
     * explicitly when there is none.
     */
    suspend fun postAuthMegafonPhoneLogin(
        phone: String,
        code: String,
        captcha: String,
        captchaKey: String?
    ): ResultWrapper<AuthData> {
        return safeApiCall(
            dispatcher = dispatcher,
            apiCall = {
                api.postAuthMegafonPhoneLogin(
                    PostAuthMegafonPhoneLogin(
                        phone = phone,
                        code = code,
                        captcha = captcha,
                        captchaId = captchaKey
                    )
                )
            }
        )
    }
//endregion<WebAuth>

//endregion<Authorization>

}
