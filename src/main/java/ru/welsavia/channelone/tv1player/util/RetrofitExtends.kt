/*
 * Bridges Retrofit's callback-based Call to suspending functions: each extension enqueues the call
 * and resumes the coroutine from the Callback with either a result or an exception. Non-2xx
 * responses become HttpRequestException carrying the status code. Socket timeouts and unknown
 * hosts are mapped to the same exception type using TIMEOUT_GATEWAY and HOST_NOT_FOUND, so callers
 * catch one type for all these cases. await returns only the body and treats a null body as
 * failure, while awaitResponse returns the whole successful Response.
 */
package ru.welsavia.channelone.tv1player.util

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * These codes stand in for the status in HttpRequestException when a network failure produced no
 * HTTP response; RestrictionsRepository reports them the same way.
 */
const val HOST_NOT_FOUND = 404
const val TIMEOUT_GATEWAY = 504

suspend fun <T> Call<T>.await(): T {
    return suspendCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        // A 2xx response with no body still fails here, because the caller expects
                        // a non-null T.
                        continuation.resumeWithException(Exception("Empty data"))
                    } else {
                        continuation.resume(body)
                    }
                } else {
                    continuation.resumeWithException(HttpRequestException(response.code()))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    continuation.resumeWithException(HttpRequestException(TIMEOUT_GATEWAY))
                } else if (t is UnknownHostException) {
                    continuation.resumeWithException(HttpRequestException(HOST_NOT_FOUND))
                } else {
                    continuation.resumeWithException(t)
                }
            }
        })
    }
}

suspend fun <T> Call<T>.awaitResponse(): Response<T> {
    return suspendCoroutine { continuation ->
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // The body is not checked, so a successful response with a null body is
                    // returned as is.
                    continuation.resume(response)
                } else {
                    continuation.resumeWithException(HttpRequestException(response.code()))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (t is SocketTimeoutException) {
                    continuation.resumeWithException(HttpRequestException(TIMEOUT_GATEWAY))
                } else if (t is UnknownHostException) {
                    continuation.resumeWithException(HttpRequestException(HOST_NOT_FOUND))
                } else {
                    continuation.resumeWithException(t)
                }
            }
        })
    }
}
