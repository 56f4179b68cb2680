package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.analytics.EnumActionResult
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.ProfileModel
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.promo.PromoStreamOptions
import ru.zallalin.androidmobile.models.models_request.PostAuthMain
import ru.zallalin.androidmobile.models.models_request.PostAuthRefresh
import ru.zallalin.androidmobile.models.models_request.PostBillingSignUpResponse
import ru.zallalin.androidmobile.models.models_request.PostBillingSignup
import ru.zallalin.androidmobile.models.models_request.PostProfileSelect

/**
 * Реализация сетевого клиента для работы с API
 */
class NetworkClient : AbstractNetworkClient() {

    suspend fun postTvCode(profileId: String, code: String): ResultWrapper<Any> {

        val result: ResultWrapper<Any> = safeApiCall(dispatcher) { api.postTvCode(code) }
        if (result is ResultWrapper.Success) {
            // The login is logged only on success. Errors are returned without analytics.
            analytics.sendLogin(profileId, EnumActionResult.TVCODE.nameString)
        }
        return result
    }

    //region promo
    suspend fun getPromoStreamOptions(clipId: String): ResultWrapper<PromoStreamOptions> {
        return safeApiCall(dispatcher) { api.getPromoStreamOptions(clipId) }
    }
    //endregion

    //region Auth
    suspend fun tryRefreshToken(): ResultWrapper<AuthData> {
        // Forced, so a stored token is refreshed even before it expires.
        return innerRefreshToken(true)
    }

    // Without a stored token a device login is made; otherwise the token is
    // refreshed when forced or when it has expired.
    private suspend fun innerRefreshToken(force: Boolean): ResultWrapper<AuthData> {
        val currentToken: String? = authManager.getAuthToken()
        val currentTokenTimeout: Long = authManager.getAuthTokenExpire()

        if (currentToken == null) {
            val result: ResultWrapper<AuthData> = authDeviceLogin()
            return result
        } else {
            // With force off, an unexpired token makes no request and yields NetworkError. The
            // expiry is compared in epoch milliseconds, so a token expiring exactly now still
            // counts as unexpired.
            if (!force && (currentTokenTimeout >= System.currentTimeMillis())) {
                return ResultWrapper.NetworkError
            }

            return postAuthRefresh()
        }
    }

    suspend fun authDeviceLogin(): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            api.postAuthDeviceLogin(PostAuthMain())
        }
    }

    suspend fun postAuthRefresh(): ResultWrapper<AuthData> {
        return safeApiCall(dispatcher) {
            api.postAuthRefresh(PostAuthRefresh())
        }
    }

    suspend fun getProfileList(): ResultWrapper<List<ProfileModel>> {
        return safeApiCall(dispatcher) { api.getProfileList() }
    }

    suspend fun postProfileSelect(profileId: String): ResultWrapper<AuthData> {
        // The refresh result is ignored, so the select request is sent even if the refresh or
        // device login failed.
        innerRefreshToken(false)

        return safeApiCall(dispatcher) { api.postProfileSelect(PostProfileSelect(profileId)) }
    }
    //region inner billing
    suspend fun postInnerBillingGoogleSignUp(
        purchaseToken: String, googleplay_id: String?
    ): ResultWrapper<PostBillingSignUpResponse> {
        // As in postProfileSelect, the signup is sent whatever the refresh returned.
        innerRefreshToken(false)
        return safeApiCall(dispatcher) {
            api.postBillingSignup(
                PostBillingSignup(
                    purchaseToken,
                    googleplay_id
                )
            )
        }
    }

    //endregion
}
