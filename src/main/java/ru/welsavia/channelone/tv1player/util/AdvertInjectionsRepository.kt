package ru.welsavia.channelone.tv1player.util

import com.google.gson.stream.MalformedJsonException
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.AdInjectionsScheduleApi
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.entries.AdInjectSchedule

/**
 * Fetches the ad injections schedule (the midroll slots of the broadcast) from the orbit's URL.
 */
class AdvertInjectionsRepository private constructor(
    private val api: AdInjectionsScheduleApi,
    private val mainSourceUrl: String?,
    private val errorListenerOfPlayerSecondaryApi: SecondaryApiErrorListener,
) {

    /**
     * Blocking call; null without a URL or on any failure, which is reported to the listener.
     */
    fun schedule(): AdInjectSchedule? {
        val url = mainSourceUrl?.takeIf { it.isNotEmpty() } ?: return null
        return try {
            val response = api.getAdInjectSchedule(url).execute()
            if (response.isSuccessful) {
                response.body()
            } else {
                errorListenerOfPlayerSecondaryApi.onRequestHttpErrorCode(
                    response.code(), url, HttpRequestException(response.code())
                )
                null
            }
        } catch (e: MalformedJsonException) {
            errorListenerOfPlayerSecondaryApi.onParseResponseError(url, e)
            null
        } catch (e: Exception) {
            Loggi.e("AD_INJECTIONS_API_ERROR", e)
            null
        }
    }

    companion object {
        fun createInstance(
            retrofitClient: Retrofit,
            mainSourceUrl: String?,
            errorListenerOfPlayerSecondaryApi: SecondaryApiErrorListener,
        ) = AdvertInjectionsRepository(
            retrofitClient.create(AdInjectionsScheduleApi::class.java),
            mainSourceUrl,
            errorListenerOfPlayerSecondaryApi,
        )
    }
}
