/*
 * Fetches socio-demographic data for the viewer from a remote endpoint and caches it in private
 * SharedPreferences, which getAges and getGenders then read back. updateMediahillsData decides
 * whether a refresh is due from the cached recheck flag, the cached expiry time or the isStart
 * argument. It then calls MediahillsApi on the IO dispatcher and, on a "success" status,
 * saveMediahillsData stores the expiry, the flag and the colon-joined genders and ages.
 */
package ru.welsavia.channelone.tv1player.providers

import android.content.Context
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import ru.welsavia.channelone.tv1player.api.entries.MediahillsResult
import ru.welsavia.channelone.tv1player.api.entries.SocioDemographic
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.TimeUtils
import ru.welsavia.channelone.tv1player.util.await

object MediahillsProvider {

    suspend fun updateMediahillsData(
        context: Context?,
        mediahillsUrl: String?,
        mediahillsToken: String?,
        isStart: Boolean = false,
        httpClient: Retrofit,
        apiMustacheResolver: ApiMustacheResolver,
        epgId: String?
    ) {
        val timerNow = Date()
        // A null context returns before anything runs. With no stored expiry, the Long.MAX_VALUE
        // default keeps the time check false, so only isStart or the recheck flag trigger the
        // first fetch.
        val needToUpdate =
            needToRecheck(context ?: return) || timerNow.time >= getExpiryTimestamp(context) || isStart
        if (!needToUpdate) return

        withContext(Dispatchers.IO) {
            if (mediahillsUrl.isNullOrEmpty()) return@withContext
            if (mediahillsToken.isNullOrEmpty()) return@withContext

            // The resolver's epgId is set first so it is in place when createValidUrl runs.
            apiMustacheResolver.epgId = epgId

            val url = apiMustacheResolver.createValidUrl(mediahillsUrl)

            val api = httpClient.create(MediahillsApi::class.java)

            try {
                // A null Call or a null body leaves data null, so nothing is saved.
                val data = api.getMediahillsData("Bearer $mediahillsToken", url)?.await()
                if (data?.status == "success") saveMediahillsData(context, data)
            } catch (e: Exception) {
                Loggi.e("MEDIAHILLS_PROVIDER", e)
            }
        }
    }

    /**
     * Returns an empty string when nothing has been saved yet.
     */
    fun getAges(context: Context): String {
        return context
            .getSharedPreferences(MEDIAHILLS_PREFS_NAME, Context.MODE_PRIVATE).getString(MEMBERS_AGE, "")
            ?: ""
    }

    fun getGenders(context: Context): String {
        return context
            .getSharedPreferences(MEDIAHILLS_PREFS_NAME, Context.MODE_PRIVATE).getString(MEMBERS_GENDER, "")
            ?: ""
    }

    private fun getExpiryTimestamp(context: Context): Long {
        return context.getSharedPreferences(MEDIAHILLS_PREFS_NAME, Context.MODE_PRIVATE).getLong(EXPIRY_TIMESTAMP, Long.MAX_VALUE)
    }

    private fun needToRecheck(context: Context): Boolean {
        return context.getSharedPreferences(MEDIAHILLS_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(RECHECK_ON_CHANNEL_CHANGE, false)
    }

    private fun Boolean?.orDefault(default: Boolean): Boolean {
        return this ?: default
    }

    private fun saveMediahillsData(context: Context, data: MediahillsResult) {
        val edit = context.getSharedPreferences(MEDIAHILLS_PREFS_NAME, Context.MODE_PRIVATE).edit()

        // If the date cannot be parsed, no expiry is written and any earlier one stays.
        val expiryDate = TimeUtils.stringToDate(data.expiryDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", true)
        expiryDate?.let {
            edit.putLong(EXPIRY_TIMESTAMP, it.time)
        }
        edit.putBoolean(RECHECK_ON_CHANNEL_CHANGE, data.recheckOnChannelChange.orDefault(false))
        edit.putString(MEMBERS_GENDER, extractGenders(data.socioDemographics))
        edit.putString(MEMBERS_AGE, extractAges(data.socioDemographics))

        // apply writes asynchronously, so a read right after may briefly see the old values.
        edit.apply()
    }

    private fun extractGenders(socioDemographics: List<SocioDemographic?>?): String {
        // Null entries are dropped; for entries (m, 30), null, (f, null) this gives genders "m:f"
        // and ages "30", so the positions need not line up.
        return socioDemographics?.mapNotNull { it?.gender }?.joinToString(":") ?: ""
    }

    private fun extractAges(socioDemographics: List<SocioDemographic?>?): String {
        return socioDemographics?.mapNotNull { it?.age }?.joinToString(":") ?: ""
    }

    interface MediahillsApi {
        @GET
        fun getMediahillsData(
            @Header("Authorization") token: String,
            @Url url: String
        ): Call<MediahillsResult?>?
    }

    private const val MEDIAHILLS_PREFS_NAME =  "mediahills_prefs"

    private const val EXPIRY_TIMESTAMP = "expiry_timestamp"
    private const val RECHECK_ON_CHANNEL_CHANGE = "recheck_on_channel_change"
    private const val MEMBERS_GENDER = "members_gender"
    private const val MEMBERS_AGE = "members_age"

    private const val BEARER = "Bearer"
}
