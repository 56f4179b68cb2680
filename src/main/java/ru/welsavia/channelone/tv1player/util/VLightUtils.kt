/*
 * Decodes a base64 JSON token from a Bundle into a VLightConfig whose two URLs are resolved
 * through ApiMustacheResolver, then uses that config to pick a playback URL. getActualUrl calls
 * the unbeat URL first to read a lock flag, and calls the beat URL only when there is no lock.
 * Both requests are blocking OkHttp calls run on Dispatchers.IO. Failures are logged and turned
 * into a result or false, and are not thrown to the caller.
 */
package ru.welsavia.channelone.tv1player.util

import android.os.Bundle
import android.webkit.URLUtil

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request

import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.api.entries.VLightBeatEntry
import ru.welsavia.channelone.tv1player.api.entries.VLightUnBeatEntry
import ru.welsavia.channelone.tv1player.entities.VLightConfig
import ru.welsavia.channelone.tv1player.util.StringUtils.base64Decode
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

object VLightUtils {

    data class FetchVLightBeatResult(val url: String?, val needToSwitch: Boolean)

    fun getAndDecodeToken(
        arguments: Bundle?,
        apiMustacheResolver: ApiMustacheResolver
    ): VLightConfig? {
        val argumentValue = arguments?.getString(ARG_TOKEN_API)
        /**
         * A missing argument, or a null decode result, falls back to "{}". Gson parses that into a
         * JsonVLightResult with a null config, so the method returns VLightConfig(null, null) and
         * not null.
         */
        val msgStr = argumentValue?.base64Decode() ?: "{}"
        return try {
            // Only an exception from parsing or URL resolution leads to the null return below.
            val vLightConfig = Gson().fromJson(msgStr, JsonVLightResult::class.java)?.vLightConfig
            VLightConfig(
                vLightConfig?.vlbeat?.let { apiMustacheResolver.createValidUrl(it) },
                vLightConfig?.vlunbeat?.let { apiMustacheResolver.createValidUrl(it) }
            )
        } catch (e: Exception) {
            Loggi.e(TAG_GET_FLAG, "Cannot parse token", e)
            null
        }
    }

    /**
     * Returns true only when result.lock parses as the integer 1. For example, "1" gives true,
     * while "0" or "yes" gives false. A missing URL, a null body or any exception also counts as
     * unlocked.
     */
    private suspend fun checkIsVLightLock(vLightConfig: VLightConfig?): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val request =
                    Request.Builder()
                        .url(vLightConfig?.vlunbeat ?: return@withContext false)
                        .build()
                val response =
                    RetrofitSimpleClient.getOkHttpClient().newCall(request).execute()
                val bodyData = response.body?.string() ?: return@withContext false

                Gson()
                    .fromJson(bodyData, VLightUnBeatEntry::class.java)
                    ?.result
                    ?.lock
                    ?.toIntOrNull() == 1
            } catch (e: Exception) {
                Loggi.e(TAG_GET_FLAG, "Cannot getting lock flag", e)
                false
            }
        }

    private suspend fun fetchVLightBeatUrl(
        vLightConfig: VLightConfig?
    ): FetchVLightBeatResult {
        return withContext(Dispatchers.IO) {
            try {
                val request =
                    Request.Builder()
                        .url(vLightConfig?.vlbeat ?: return@withContext FetchVLightBeatResult(null, false))
                        .build()
                val response =
                    RetrofitSimpleClient.getOkHttpClient().newCall(request).execute()
                // A non-2xx status gives needToSwitch false, the same as a missing URL or an
                // IOException. A null body, a JSON error or any other exception gives true.
                if (!response.isSuccessful) return@withContext FetchVLightBeatResult(null, false)
                val bodyData = response.body?.string() ?: return@withContext FetchVLightBeatResult(null, true)

                FetchVLightBeatResult(Gson()
                    .fromJson(bodyData, VLightBeatEntry::class.java)
                    ?.result
                    ?.vlightUrl
                    .run {
                        // Keeps the URL only when it is non-empty and URLUtil.isValidUrl accepts
                        // it. Otherwise the url is null, but needToSwitch stays true because the
                        // server did answer.
                        if(this.isNullOrEmpty() || !URLUtil.isValidUrl(this)) {
                            null
                        } else {
                            this
                        }
                    }, true)
            } catch (e: JsonSyntaxException) {
                Loggi.e(TAG_GET_FLAG, "Cannot parse json response", e)
                FetchVLightBeatResult(null, true)
            } catch (e: IOException) {
                Loggi.e(TAG_GET_FLAG, "Response error", e)
                FetchVLightBeatResult(null,false)
            } catch (e: Exception) {
                Loggi.e(TAG_GET_FLAG, "Response error", e)
                FetchVLightBeatResult(null,true)
            }
        }
    }

    suspend fun getActualUrl(
        vLightConfig: VLightConfig?
    ): FetchVLightBeatResult {
        // A lock short-circuits to (null, true) without calling the beat endpoint. This means at
        // most two sequential requests are made.
        return if(checkIsVLightLock(vLightConfig)) {
            FetchVLightBeatResult(null,true)
        } else {
            fetchVLightBeatUrl(vLightConfig)
        }
    }

    /**
     * Matches token JSON in which the config sits under the "result" key.
     */
    class JsonVLightResult(
        @SerializedName("result") val vLightConfig: VLightConfig?
    )

    private const val ARG_TOKEN_API = "access_token"

    private val TAG_GET_FLAG = "GET_RESERVE_FLAG"
}
