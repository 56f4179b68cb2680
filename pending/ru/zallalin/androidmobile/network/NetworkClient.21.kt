package ru.zallalin.androidmobile.network

import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.Response
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.PostContentNotifyResponse
import ru.zallalin.androidmobile.models.api_models.calendar_models.CalendarModelsItem
import ru.zallalin.androidmobile.models.api_models.channel_notify.PostChannelNotifyBody
import ru.zallalin.androidmobile.models.cdp.CdpData
import ru.zallalin.androidmobile.models.cdp.CdpPopUpItem
import ru.zallalin.androidmobile.models.cdp.PostCdpPopupsBody
import ru.zallalin.androidmobile.models.models_request.PostFcmToken
import ru.zallalin.androidmobile.sharedPrefs

/**
 * Every request runs through safeApiCall on dispatcher and returns its outcome as a ResultWrapper.
 */
class NetworkClient : AbstractNetworkClient() {

    suspend fun getStringData(url: String): ResultWrapper<String> =
        safeApiCall(dispatcher) {
            api.getStringData(url)
        }

    /**
     * The device id and token are read at call time, so this sends whatever token is currently
     * stored in sharedPrefs.
     */
    suspend fun postFcmToken(): ResultWrapper<Any> =
        safeApiCall(dispatcher) {
            api.postSaveFcmToken(
                PostFcmToken(
                    deviceId = StatCommonData.deviceId, token = sharedPrefs.fcmToken
                )
            )
        }

    suspend fun getCdpPopups(profileId: String): ResultWrapper<CdpData> {
        // Pattern "Z" formats the zone offset at the current instant, so daylight time is
        // included. Example: "+0300" becomes "+03", which parses to 3, and "-0500" becomes -5.
        // "+0530" becomes 5, so minutes beyond the hour are lost.
        val tzOffset = SimpleDateFormat("Z", Locale("ru", "RU")).format(System.currentTimeMillis())
        // Keep only the sign and the hours of the "+HHMM" offset
        val clientTZ = tzOffset.take(3).toInt()
        return safeApiCall(dispatcher) {
            api.getCdpPopups(profileId = profileId, clientTZ)
        }
    }

    suspend fun getCalendarData(): ResultWrapper<List<CalendarModelsItem>> {
        // Interface locale and content languages are read before the request is made, not inside
        // the call block.
        val locale = localizationHelper.appInterfaceLocale.serverCode
        val langs = localizationHelper.getAppContentLocalesForQuery()
        return safeApiCall(dispatcher) {
            api.getCalendarData(
                localisation = locale,
                serverQueryContent = langs
            )
        }
    }

    suspend fun postNotifyProduct(
        profileId: String,
        productId: String,
    ): ResultWrapper<PostContentNotifyResponse> {
        return safeApiCall(dispatcher) {
            api.postNotifyProduct(
                profileId = profileId,
                contentId = productId,
            )
        }
    }

    suspend fun getListNotifyProduct(
        profileId: String,
    ): ResultWrapper<PostContentNotifyResponse> {
        return safeApiCall(dispatcher) {
            api.getListNotifyProduct(
                profileId,
            )
        }
    }

    suspend fun getNotifyMethodState(param: String): ResultWrapper<Boolean> {
        return safeApiCall(dispatcher) { api.getNotifySubscribeState(methodId = param) }
    }

    suspend fun postNotifyMethodState(param: String): ResultWrapper<PostContentNotifyResponse> {
        return safeApiCall(dispatcher) { api.postNotifySubscribe(methodId = param) }
    }

    /**
     * A null eventTime is passed on unchanged as msFromEpoch.
     */
    suspend fun postChannelNotifySubscribe(
        eventTime: Long?, channelId: String, profileId: String, programId: String
    ): ResultWrapper<Response<Unit>> {
        // Same offset rule as getCdpPopups: "+0300" becomes 3, and minutes past the hour are
        // dropped.
        val tzOffset = SimpleDateFormat("Z", Locale("ru", "RU")).format(System.currentTimeMillis())
        // Keep only the sign and the hours of the "+HHMM" offset
        val clientTZ = tzOffset.take(3).toInt()
        return safeApiCall(dispatcher) {
            api.postNotifyChannelSubscribe(
                postChannelNotifyBody = PostChannelNotifyBody(
                    msFromEpoch = eventTime, clientTimezone = clientTZ, programId = programId
                ),
                profileId = profileId,
                channelId = channelId
            )
        }
    }

    suspend fun postCdpPopupsWatched(
        profileId: String,
        item: CdpPopUpItem
    ): ResultWrapper<Response<Unit>> {
        return safeApiCall(dispatcher) {
            api.postPopupsWatched(profileId = profileId, postBody = PostCdpPopupsBody(item))
        }
    }

}
