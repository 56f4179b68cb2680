/*
 * Fetches socio-demographic data for an EPG id over HTTP and caches it as a string in private
 * shared preferences, keyed by that id. updateSocdemData reads the cached entry to decide whether
 * to fetch. It fetches only when the entry asks for a recheck, its expiry has passed, or isStart
 * is set. A "success" response is mapped, stored and reported to the tracker, "no_info" is only
 * reported, and any other status is just logged. getSocdemParamsByEpgId reads the stored entry
 * back as a property map.
 */
package ru.welsavia.channelone.tv1player.providers

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.JsonObject

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

import ru.welsavia.channelone.tv1player.api.mappers.SocdemDataMapper
import ru.welsavia.channelone.tv1player.api.model.Socdem
import ru.welsavia.channelone.tv1player.api.model.SocioDemographic
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils.base64Encode
import ru.welsavia.channelone.tv1player.util.StringUtils.toSocioDemographics
import ru.welsavia.channelone.tv1player.util.await

internal object SocdemProvider {

    private const val TAG = "SOCDEM_PROVIDER"
    private const val SOCDEM_PREFS_NAME = "socdem_prefs"
    private const val BEARER = "Bearer"
    private const val STATUS = "status"

    suspend fun updateSocdemData(
        context: Context?,
        socdem: Socdem,
        socdemApiUrl: String,
        isStart: Boolean = false,
        httpClient: Retrofit,
        apiMustacheResolver: ApiMustacheResolver,
        epgId: String,
        valvoroStatisticTracker: ValvoroStatisticTracker?
    ) {
        // A null context ends the call before any request or tracking.
        context ?: return
        val currentTimestamp = Date().time
        // With no cached entry, needToRecheck is true, so the request is made. An entry with
        // recheckOnChannelChange false and a future expiry skips it, unless isStart is set.
        if (!needToRecheck(context, epgId) && currentTimestamp < getExpiryTimestamp(context, epgId) && !isStart)
            return
        withContext(Dispatchers.IO) {
            valvoroStatisticTracker?.socdemRequest()
            // The epgId is assigned before createValidUrl runs, so the resolver holds this
            // request's id when the URL is built.
            apiMustacheResolver.epgId = epgId
            val url = apiMustacheResolver.createValidUrl(socdemApiUrl)
            val socdemApi = httpClient.create(SocdemApi::class.java)
            try {
                // The token goes in the Authorization header as "Bearer <token>", and @Url makes
                // Retrofit use the resolved URL directly. A null response yields a null status and
                // falls to the else branch.
                val response: JsonObject? = socdemApi.getSocdemData("$BEARER ${socdem.token}", url).await()
                val status = response?.get(STATUS)?.asString
                when (status) {
                    Status.SUCCESS.value -> {
                        // The response is non-null here, because its status matched.
                        val socioDemographic = SocdemDataMapper.map(response!!, socdem.socdemParamsMap)
                        saveSocdemData(context, socioDemographic, epgId)
                        // Both handled statuses pass the whole response JSON, Base64-encoded, to
                        // the tracker.
                        valvoroStatisticTracker?.setSocdemParams(response.toString().base64Encode())
                        valvoroStatisticTracker?.socdemLoad()
                    }
                    // Nothing is saved here, so any older cached entry for this epgId stays in
                    // place.
                    Status.NO_INFO.value -> {
                        valvoroStatisticTracker?.setSocdemParams(response.toString().base64Encode())
                        valvoroStatisticTracker?.socdemLoad()
                    }
                    else ->
                        Loggi.w(TAG, "Unknown status from Socdem response: $status")
                }
            } catch (e: Exception) {
                // Any exception, including one from the mapper, is logged and reported, and the
                // cache is left unchanged.
                Loggi.e(TAG, "Error while fetching Socdem data: ${e.message}")
                valvoroStatisticTracker?.socdemError(e)
            }
        }
    }

    private fun getSocdemPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(SOCDEM_PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The entry for the same epgId is overwritten, and apply writes it asynchronously.
     */
    private fun saveSocdemData(context: Context, socioDemographic: SocioDemographic, epgId: String) {
        getSocdemPrefs(context).edit().putString(epgId, socioDemographic.toString()).apply()
    }

    /**
     * Returns an empty map when nothing is cached for the id.
     */
    fun getSocdemParamsByEpgId(context: Context, epgId: String): Map<String, String> {
        return getSocdemPrefs(context).getString(epgId, null)
            ?.let {
                it.toSocioDemographics().getSocdemProperties()
            } ?: emptyMap()
    }

    /**
     * A missing entry counts as needing a recheck.
     */
    private fun needToRecheck(context: Context, epgId: String): Boolean = getSocdemPrefs(context).getString(epgId, null)
        ?.toSocioDemographics()
        ?.recheckOnChannelChange ?: true // default value - true

    private fun getExpiryTimestamp(context: Context, epgId: String): Long =
        getSocdemPrefs(context).getString(epgId, null)?.let {
            it.toSocioDemographics().getExpiryDateTimestamp()
        }
            ?: Long.MIN_VALUE // default value - Long.MIN_VALUE, which is less than any possible currentTimestamp

    /**
     * A fresh implementation is created from httpClient on each fetch.
     */
    internal interface SocdemApi {
        @GET
        fun getSocdemData(
            @Header(value = "Authorization") socdemToken: String,
            @Url socdemUrl: String
        ): Call<JsonObject>
    }

    /**
     * Each value is compared with the response's "status" string.
     */
    enum class Status(val value: String) {
        SUCCESS("success"),
        NO_INFO("no_info")
    }
}
