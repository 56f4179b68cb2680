package ru.zallalin.network

import com.google.gson.Gson
import java.io.IOException
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.zallalin.androidmobile.network.ErrorBody

/**
 * The TV library's client base: a Retrofit [ApiRequests] on [url] (the API host its owner names), over
 * OkHttp with the owner's interceptor (connectivity check, API key, token).
 */
abstract class AbstractNetworkClient(connectivityInterceptor: Interceptor?, url: String) {

    protected val dispatcher: CoroutineDispatcher = Dispatchers.IO

    protected val api: ApiRequests

    init {
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        val builder = OkHttpClient.Builder()
            .readTimeout(20L, TimeUnit.SECONDS)
            .connectTimeout(20L, TimeUnit.SECONDS)
            .cookieJar(JavaNetCookieJar(cookieManager))
        if (connectivityInterceptor != null) {
            builder.addInterceptor(connectivityInterceptor)
        }
        api = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder.build())
            .build()
            .create(ApiRequests::class.java)
    }

    /**
     * Outcome of a call: the value, an error with the HTTP code and body when the server sent one, or
     * no network.
     */
    sealed class ResultWrapper<out T> {
        data class Success<T>(val value: T) : ResultWrapper<T>()
        data class GenericError(val code: Int? = null, val error: ErrorBody? = null) : ResultWrapper<Nothing>()
        object NetworkError : ResultWrapper<Nothing>()
    }

    /**
     * The sign-in and account calls' outcome: as [ResultWrapper], and [onSuccess] runs a block on the
     * value with the HTTP code and message of the answer.
     */
    sealed class ResultWrapperSupport<out T> {
        data class Success<T>(val value: T, val code: Int = 200, val message: String? = null) : ResultWrapperSupport<T>()
        data class GenericError(val code: Int? = null, val error: ErrorBody? = null) : ResultWrapperSupport<Nothing>()
        object NetworkError : ResultWrapperSupport<Nothing>()

        inline fun onSuccess(block: (T, Int, String?) -> Unit): ResultWrapperSupport<T> {
            if (this is Success) block(value, code, message)
            return this
        }
    }

    companion object {
        /**
         * Runs [call] on the IO dispatcher: its value, or the server's error (HTTP code and body),
         * or no network when the request did not complete.
         */
        suspend fun <T> safeApiCall(call: suspend () -> T): ResultWrapper<T> = withContext(Dispatchers.IO) {
            try {
                ResultWrapper.Success(call())
            } catch (e: HttpException) {
                val body = try {
                    e.response()?.errorBody()?.string()?.let { Gson().fromJson(it, ErrorBody::class.java) }
                } catch (ignored: Exception) {
                    null
                }
                ResultWrapper.GenericError(e.code(), body)
            } catch (e: IOException) {
                ResultWrapper.NetworkError
            }
        }

        /** [safeApiCall] in the [ResultWrapperSupport] form. */
        suspend fun <T> safeApiCallSupport(call: suspend () -> T): ResultWrapperSupport<T> =
            when (val result = safeApiCall(call)) {
                is ResultWrapper.Success -> ResultWrapperSupport.Success(result.value)
                is ResultWrapper.GenericError -> ResultWrapperSupport.GenericError(result.code, result.error)
                ResultWrapper.NetworkError -> ResultWrapperSupport.NetworkError
            }
    }
}
