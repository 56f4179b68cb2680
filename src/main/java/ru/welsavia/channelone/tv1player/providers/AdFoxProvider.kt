/*
 * Fetches an lpdid value from a configured URL and caches it in private SharedPreferences.
 * getLpdid only reads that cache and never triggers a request. updateLpdid returns at once if a
 * value is already stored. Otherwise it builds the request URL, calls the AdApi endpoint on the IO
 * dispatcher and stores the result only when both the response and its value are non-null.
 */
package ru.welsavia.channelone.tv1player.providers

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

import ru.welsavia.channelone.tv1player.api.entries.Lpdid
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.await

internal object AdFoxProvider {
    private const val PREFS_KEY_LPDID = "lpdid"
    private const val PREFS_NAME = "adfox_prefs"
    private const val RAND_PLACEHOLDER = "{{rand}}"

    suspend fun updateLpdid(context: Context, adfoxGetIdUrl: String?, httpClient: Retrofit) {
        // Checked before any network work, so once a value is stored this method never refreshes
        // it.
        if (getLpdidFromStorage(context) != null) {
            return
        }
        withContext(Dispatchers.IO) {
            when {
                // A null or empty URL skips the request and leaves storage empty, so a later call
                // can try again.
                adfoxGetIdUrl.isNullOrEmpty() -> return@withContext
            }
            val api = httpClient.create(AdApi::class.java)
            try {
                val lpdid = api
                    .getLpdid(url = buildLpdidRequestUrl(adfoxGetIdUrl))
                    ?.await()
                when {
                    lpdid == null -> return@withContext
                    lpdid.value == null -> {
                        return@withContext
                    }
                    else -> lpdid.value?.let { putLpdidToStorage(context, it) }
                }
            } catch (e: Exception) {
                // Failures are logged rather than rethrown, and nothing is stored. getLpdid
                // therefore keeps returning null until a later update succeeds.
                Loggi.e("ADFOX_PROVIDER", e)
            }
        }
    }

    fun getLpdid(context: Context): String? {
        return getLpdidFromStorage(context)
    }

    /**
     * apply() updates the in-memory preferences immediately and writes to disk asynchronously, so
     * getLpdidFromStorage sees the value right away.
     */
    internal fun putLpdidToStorage(context: Context, lpdid: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(PREFS_KEY_LPDID, lpdid)
            .apply()
    }

    private fun getLpdidFromStorage(context: Context): String? {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(PREFS_KEY_LPDID, null)
    }

    /**
     * Example for URL transformation:
     * https://ads.adfox.ru/adfxh/getidper?p1={{rand}}&t=xml
     * =>
     * https://ads.adfox.ru/adfxh/getidper?p1=123456789&t=json
     */
    internal fun buildLpdidRequestUrl(adfoxGetIdUrl: String): String {
        // The placeholder is matched ignoring case, and a URL containing neither t=xml nor the
        // placeholder passes through unchanged.
        return adfoxGetIdUrl
            .replace(
                Regex("([?|&])t=xml"),
                "$1t=json",
            ).replace(
                RAND_PLACEHOLDER,
                MustacheUtils.randomU32Int,
                true,
            )
    }

    internal interface AdApi {
        @GET
        fun getLpdid(@Url url: String): Call<Lpdid?>?
    }
}
