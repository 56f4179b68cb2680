/*
 * Runs a Retrofit call and turns its outcome or failure into a ResultWrapper: Success,
 * GenericError with an HTTP code and converted error body, or NetworkError.
 */
package ru.zallalin.androidmobile.network

import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

internal suspend inline fun <reified T_REQUEST: Any> NetworkClient.safeApiCallResult(
    crossinline apiCall: suspend () -> T_REQUEST
): ResultWrapper<T_REQUEST> {
    return try {
        val result = apiCall.invoke()
        // A Response counts as success only when isSuccessful (codes 200–299); a 404 becomes
        // GenericError(404, converted body). Other results are wrapped as they are.
        if(result is Response<*>){
            if(result.isSuccessful){

                ResultWrapper.Success(result)
            } else
                ResultWrapper.GenericError(
                    result.code(),
                    convertErrorBody(result)
                )
        }else{
            ResultWrapper.Success(result)
        }
    }catch (throwable: Throwable){
        // An IOException means the request did not complete; anything other than it or
        // HttpException ends as GenericError(null, null).
        when(throwable){
            is IOException -> ResultWrapper.NetworkError
            is HttpException -> {
                val code = throwable.code()
                try {
                    val errorResponse = convertErrorBody(throwable.response())
                    ResultWrapper.GenericError(code, errorResponse)
                }catch (exception: Exception){
                    ResultWrapper.GenericError(code, null)
                }

            }
            else -> ResultWrapper.GenericError(null, null)
        }
    }
}
