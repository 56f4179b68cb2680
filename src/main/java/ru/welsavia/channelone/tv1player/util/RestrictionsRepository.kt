/*
 * Fetches a restrictions schedule synchronously from one of several configured URLs. Each call to
 * restrictionsResult tries only the URL at the current index and returns null on any failure. It
 * reports HTTP error codes, timeouts, unknown hosts and JSON parse errors to the
 * SecondaryApiErrorListener. The index persists between calls, so a malformed body or a thrown
 * exception moves the next call to the following URL, wrapping back to the first. Instances come
 * only from createInstance, which builds the Retrofit service.
 */
package ru.welsavia.channelone.tv1player.util

import com.google.gson.stream.MalformedJsonException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.RestrictionsScheduleApi
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.entries.RestrictionsResult

class RestrictionsRepository private constructor(
    private val restrictionsScheduleApi: RestrictionsScheduleApi,
    private val restrictionsApiUrls: List<String>,
    private val secondaryApiErrorListener: SecondaryApiErrorListener
) {
    /**
     * Position in restrictionsApiUrls of the URL the next request uses; it is kept between calls
     * so the rotation carries over.
     */
    private var actualIndex = 0

    fun restrictionsResult(): RestrictionsResult? {
        // With no URLs there is nothing to index, so this returns before actualIndex is read.
        if (restrictionsApiUrls.isEmpty()) return null

        val url = restrictionsApiUrls[actualIndex]
        try {
            // execute() blocks the calling thread until a response or an exception arrives.
            val response = restrictionsScheduleApi.getRestrictionsSchedule(url).execute()

            return if (response.isSuccessful) {
                val data = response.body()
                // A successful response whose body or restrictionApiModels is null counts as a bad
                // source and triggers rotation.
                if (data?.restrictionApiModels != null) {
                    data
                } else {
                    Loggi.d("RESTRICTION response is not correct. Switch to next")
                    switchActualIndex()
                    null
                }
            } else {
                Loggi.e("Response with http error code", url)
                secondaryApiErrorListener.onRequestHttpErrorCode(
                    response.code(), url, HttpRequestException(
                        response.code()
                    )
                )
                // An HTTP error status is only reported; the index is not advanced on this path.
                null
            }
        } catch (e: Exception) {
            when (e) {
                is MalformedJsonException -> {
                    Loggi.e("Cant parse json. ${e.message}", e)
                    secondaryApiErrorListener.onParseResponseError(url, e)
                }
                is SocketTimeoutException -> {
                    Loggi.e("Response with http error code", url)
                    secondaryApiErrorListener.onRequestHttpErrorCode(
                        TIMEOUT_GATEWAY,
                        url, HttpRequestException(TIMEOUT_GATEWAY)
                    )
                }
                is UnknownHostException -> {
                    Loggi.e("Response with http error code", url)
                    secondaryApiErrorListener.onRequestHttpErrorCode(
                        HOST_NOT_FOUND,
                        url, HttpRequestException(HOST_NOT_FOUND)
                    )
                }
                else -> {
                    Loggi.e("RESTRICTIONS_API_ERROR: cant get restrictionApiModels schedule", e)
                }
            }
            // Every caught exception, whatever its type, moves to the next URL after being
            // reported or logged.
            switchActualIndex()
        }
        return null
    }

    private fun switchActualIndex() {
        // Wraps around: with three URLs the index goes 0, 1, 2, 0; with one URL it stays 0.
        actualIndex = if (actualIndex < restrictionsApiUrls.size - 1) {
            actualIndex + 1
        } else {
            0
        }
    }

    companion object {
        fun createInstance(
            retrofit: Retrofit,
            restrictionsApiUrls: List<String>,
            secondaryApiErrorListener: SecondaryApiErrorListener
        ): RestrictionsRepository = RestrictionsRepository(
            retrofit.create(RestrictionsScheduleApi::class.java),
            restrictionsApiUrls,
            secondaryApiErrorListener
        )
    }
}
