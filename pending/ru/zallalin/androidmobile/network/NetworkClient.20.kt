package ru.zallalin.androidmobile.network

import ru.zallalin.androidmobile.models.api_models.DataAccountPerson
import ru.zallalin.androidmobile.models.api_models.DataUserModel
import ru.zallalin.androidmobile.models.api_models.EmailPhoneCheck
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.auth.AuthData
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseCouponActivate
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseDataUser
import ru.zallalin.androidmobile.models.api_models.search_models.PopularQueriesModel
import ru.zallalin.androidmobile.models.models_request.PostFeatureWatched
import ru.zallalin.androidmobile.models.models_request.PostPassEmailReset
import ru.zallalin.androidmobile.models.models_request.PostPassPhoneReset
import ru.zallalin.androidmobile.models.models_request.PostPhoneCheck
import ru.zallalin.androidmobile.models.models_request.PostPhonePassResetConfirm
import ru.zallalin.androidmobile.models.models_request.PostPromoCouponActivate
import ru.zallalin.androidmobile.models.models_request.PutAccountBirthday
import ru.zallalin.androidmobile.models.models_request.PutAccountName
import ru.zallalin.androidmobile.models.models_request.PutPassChange

// This file holds part of the NetworkClient class: suspend wrappers that call the API
// for account, authorization, coupon, watch-history and search requests, each wrapped
// in the shared safe call helper. The helper is declared elsewhere in the class:
//   private suspend fun <T> safeApiCall(dispatcher: CoroutineDispatcher, function: suspend () -> T): ResultWrapper<out T>
class NetworkClient : AbstractNetworkClient() {

    suspend fun postAuthPhoneCheck(phone: String): ResultWrapper<EmailPhoneCheck> = safeApiCall(dispatcher) {
        api.putAuthPhoneCheck(PostPhoneCheck(phone))
    }

    suspend fun getAccountPerson(): ResultWrapper<DataAccountPerson> = safeApiCall(dispatcher) {
        api.getAccountPerson()
    }

    suspend fun putAccountName(name: String): ResultWrapper<ResponseDataUser> = safeApiCall(dispatcher) {
        api.putAccountName(PutAccountName(name))
    }

    /**
     * The birthday string is not validated or reformatted here. It reaches PutAccountBirthday
     * exactly as given.
     */
    suspend fun putAccountBirthday(birthday: String): ResultWrapper<ResponseDataUser> = safeApiCall(dispatcher) {
        api.putAccountBirthday(PutAccountBirthday(birthday))
    }

    /**
     * An empty or blank coupon code is not rejected here. Any checking of it is left to the
     * request.
     */
    suspend fun postCouponActivate(couponCode: String): ResultWrapper<ResponseCouponActivate> = safeApiCall(dispatcher) {
        api.postCouponActivate(PostPromoCouponActivate(couponCode))
    }

    /**
     * The result type is Any, so callers get no typed response body. They can only tell whether
     * the call succeeded.
     */
    suspend fun postFeaturedWatched(ids: List<String>): ResultWrapper<Any> {
        // The request body is built before entering the safe call
        val postWatchedItem = PostFeatureWatched(ids)
        return safeApiCall(dispatcher) {
            api.postFeaturedWatched(postWatchedItem)
        }
    }

    suspend fun postAuthPassReset(email: String): ResultWrapper<Any> = safeApiCall(dispatcher) {
        api.postAuthPassReset(PostPassEmailReset(email))
    }

    /**
     * Both arguments are Strings given by position. The current password comes first and the new
     * one second, so swapping them compiles without error.
     */
    suspend fun putAuthChangePass(password: String, newPassword: String): ResultWrapper<DataUserModel> = safeApiCall(dispatcher) {
        api.putAuthChangePass(PutPassChange(password, newPassword))
    }

    suspend fun postAuthPassPhoneReset(phone: String): ResultWrapper<PhoneCodeConfirmData> = safeApiCall(dispatcher) {
        api.postAuthPassPhoneReset(PostPassPhoneReset(phone))
    }

    /**
     * All three arguments are Strings passed by position, so the compiler will not catch a swap.
     * Keep phone, password, code in the order PostPhonePassResetConfirm expects.
     */
    suspend fun postAuthPassPhoneResetConfirm(phone: String, password: String, code: String): ResultWrapper<AuthData> = safeApiCall(dispatcher) {
        api.postAuthPassPhoneResetConfirm(PostPhonePassResetConfirm(phone, password, code))
    }

    suspend fun getPopularQueries(): ResultWrapper<PopularQueriesModel> = safeApiCall(dispatcher) {
        api.getPopularQueriesNew()
    }

}
