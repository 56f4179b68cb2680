package ru.zallalin.androidmobile.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import ru.zallalin.androidmobile.models.api_models.pin.PinCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.pin.PostPinRemindEmail
import ru.zallalin.androidmobile.models.api_models.pin.PostPinRemindPhone
import ru.zallalin.androidmobile.models.api_models.pin.PostPinRemoveOtp
import ru.zallalin.androidmobile.models.api_models.pin.PostPinRemoveOtpConfirm
import ru.zallalin.androidmobile.models.models_request.PostPhonePinCode
import ru.zallalin.androidmobile.network.datamodel.WrappedServerResponse

class NetworkClient() : AbstractNetworkClient() {

    suspend fun postPinRemoveOtpConfirm(phone: String, otpCode: String): ResultWrapper<Response<Unit>> {
        // The result is a Response, so a non-2xx status does not raise HttpException: it arrives
        // inside Success and must be read from the Response.
        return safeApiCall(dispatcher) { api.postPinRemoveOtpConfirm(PostPinRemoveOtpConfirm(phone, otpCode)) }
    }

    suspend fun postPinCodeOtp(
        phone: String,
        pin: String,
        captcha: String,
        key: String,
        providers: List<String>
    ): ResultWrapper<PinCodeConfirmData> {
        return safeApiCall(dispatcher) {
            // PostPhonePinCode takes phone, captcha, providers, key, pin, which is not this
            // function's parameter order, so arguments are placed by position.
            api.postPinOtp(PostPhonePinCode(phone, captcha, providers, key, pin))
        }
    }

    suspend fun postPinRemindEmail(email: String, captcha: String, key: String): ResultWrapper<Any> {
        return safeApiCall(dispatcher) { api.postPinRemindEmail(PostPinRemindEmail(email, captcha, key)) }
    }

    suspend fun postPinRemindPhone(phone: String, captcha: String, key: String): ResultWrapper<Any> {
        return safeApiCall(dispatcher) { api.postPinRemindSms(PostPinRemindPhone(phone, captcha, key)) }
    }

    suspend fun postPinRemoveOtp(
        phone: String,
        captcha: String,
        key: String,
        providers: List<String>
    ): ResultWrapper<PinCodeConfirmData> {
        return safeApiCall(dispatcher) {
            api.postPinRemoveOtp(PostPinRemoveOtp(phone, captcha, providers, key))
        }
    }

    private suspend fun <T : Any?> safeApiCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> T
    ): ResultWrapper<T> {
        // The call runs on the given dispatcher, not the caller's.
        return withContext(dispatcher) {
            try {
                ResultWrapper.Success(apiCall.invoke())
            } catch (throwable: Throwable) {
                when (throwable) {
                    is IOException -> ResultWrapper.NetworkError
                    is HttpException -> {
                        val code = throwable.code()
                        val errorResponse = convertErrorBody(throwable.response())
                        ResultWrapper.GenericError(
                            code,
                            errorResponse ?: throwable.code().toString()
                        )
                    }
                    else -> {
                        // Every other failure, including errors from building the request, becomes
                        // a GenericError with no code.
                        ResultWrapper.GenericError(null, throwable.message)
                    }
                }
            }
        }
    }

    private suspend fun <T : Any?> wrappedServerResponseSafeApiCall(
        dispatcher: CoroutineDispatcher,
        apiCall: suspend () -> WrappedServerResponse<T>
    ): WrappedServerResponse<T> {
        return withContext(dispatcher) {
            try {
                apiCall.invoke()
            } catch (throwable: Throwable) {
                // Failures are logged here but never rethrown; every failure path returns success
                // = false.
                throwable.printStackTrace()
                when (throwable) {
                    is IOException -> WrappedServerResponse(
                        statusMessage = "Network Error",
                        success = false
                    )
                    is HttpException -> {
                        val code = throwable.code()
                        val errorResponse = convertErrorBody(throwable.response())
                        WrappedServerResponse(
                            statusCode = code,
                            statusMessage = errorResponse?.message,
                            success = false
                        )
                    }
                    else -> {
                        WrappedServerResponse(
                            statusMessage = "Unknown Error",
                            success = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns null rather than throwing on any parse failure, so error handling itself never
     * fails.
     */
    private fun convertErrorBody(response: Response<*>?): ErrorBody? {
        return try {
            response?.errorBody()?.source()?.let {
                val moshiAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                    ErrorBody::class.java)
                moshiAdapter.fromJson(it)
            }
        } catch (exception: Exception) {
            null
        }
    }
}
