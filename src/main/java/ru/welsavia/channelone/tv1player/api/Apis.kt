package ru.welsavia.channelone.tv1player.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url
import ru.welsavia.channelone.tv1player.api.entries.AdInjectSchedule
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamSession
import ru.welsavia.channelone.tv1player.api.entries.RestrictionsResult
import ru.welsavia.channelone.tv1player.api.entries.TimezoneApiResult
import ru.welsavia.channelone.tv1player.epg.model.EpgResponse

/**
 * The player's APIs; every URL comes whole from the remote config.
 */
interface LiveStreamApi {
    @GET
    fun getStreamList(@Url url: String): Call<LiveStreamList>

    @GET
    fun getLiveStreamSession(@Url url: String): Call<LiveStreamSession>
}

interface EpgApi {
    @GET
    fun getEpg(@Url url: String): Call<EpgResponse>
}

interface TimezoneApi {
    @GET
    fun getTimezone(@Url url: String): Call<TimezoneApiResult>
}

interface RestrictionsScheduleApi {
    @GET
    fun getRestrictionsSchedule(@Url url: String): Call<RestrictionsResult>
}

internal interface AdInjectionsScheduleApi {
    @GET
    fun getAdInjectSchedule(@Url url: String): Call<AdInjectSchedule>
}
