/*
 * Downloads a JSON document from the given URL on the IO dispatcher, parses it with Gson into
 * ForceCappingResult and returns its nested Config, or null on any failure. A non-2xx status is
 * reported with its real code. I/O errors and a malformed URL are reported as code 400. JSON and
 * other errors go to onParseResponseError. Every error is also logged through Loggi.
 */
package ru.welsavia.channelone.tv1player.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener

internal object CappingUtils {
    /**
     * Must be called from a coroutine, because the blocking execute call runs inside
     * withContext(Dispatchers.IO).
     */
    suspend fun fetchForceCapping(url: String, onErrorListener: SecondaryApiErrorListener): ForceCappingResult.Config? = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(url).build()
            val response = RetrofitSimpleClient.getOkHttpClient().newCall(request).execute()

            // On a non-2xx status the listener gets the actual code and the body is never read.
            if (!response.isSuccessful) {
                onErrorListener.onRequestHttpErrorCode(response.code, url, Exception("Bad response"))
                return@withContext null
            }

            // A missing body returns null without notifying the listener.
            val json = response.body?.string() ?: return@withContext null
            // For example, {"result":{"forced_capping_max_bitrate_kbps":3000}} yields a Config
            // holding 3000. A document without "result" yields null.
            return@withContext Gson().fromJson(json, ForceCappingResult::class.java).config
        } catch (e: JsonSyntaxException) {
            onErrorListener.onParseResponseError(url, e)
            Loggi.e("GET_FORCE_CAPPING_CONFIG", "Cannot parse json response", e)
        } catch (e: IOException) {
            onErrorListener.onRequestHttpErrorCode(400, url, e)
            Loggi.e("GET_FORCE_CAPPING_CONFIG", "Response error", e)
        } catch (e: IllegalArgumentException) {
            onErrorListener.onRequestHttpErrorCode(400, url, e)
            Loggi.e("GET_FORCE_CAPPING_CONFIG", "Incorrect url", e)
        } catch (e: Exception) {
            onErrorListener.onParseResponseError(url, e)
            Loggi.e("GET_FORCE_CAPPING_CONFIG", "Response error", e)
        }
        return@withContext null
    }

    internal class ForceCappingResult(
        @SerializedName("result")
        val config: Config?
    ) {
        internal class Config(
            @SerializedName("forced_capping_max_bitrate_kbps")
            val forcedCappingMaxBitrateKbps: Int?
        )
    }
}
