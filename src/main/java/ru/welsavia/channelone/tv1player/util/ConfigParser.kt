package ru.welsavia.channelone.tv1player.util

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

/**
 * Loads the remote config: {"result": {"config": {...}}}.
 */
internal class ConfigParser(private val httpClient: OkHttpClient) {

    sealed class ParserResult {
        object IncorrectUrlError : ParserResult()
        object ParserError : ParserResult()
        object NetworkError : ParserResult()
        class Finish(val config: RemoteConfigResponse?) : ParserResult()
    }

    class RemoteConfigResponse(@SerializedName("result") val result: Result?) {
        class Result(@SerializedName("config") val config: RemoteConfig?)
    }

    /**
     * Blocking call. A URL that isn't HTTP(S) after its mustaches are resolved is an incorrect
     * URL; no answer or an HTTP error is a network error; a body that isn't the config's JSON is a
     * parser error.
     */
    fun parse(url: String, apiMustacheResolver: ApiMustacheResolver): ParserResult {
        val httpUrl = apiMustacheResolver.createValidUrl(url).toHttpUrlOrNull()
            ?: return ParserResult.IncorrectUrlError
        return try {
            httpClient.newCall(Request.Builder().url(httpUrl).build()).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body == null) {
                    ParserResult.NetworkError
                } else {
                    ParserResult.Finish(Gson().fromJson(body, RemoteConfigResponse::class.java))
                }
            }
        } catch (e: JsonParseException) {
            Loggi.e("REMOTE_CONFIG_PARSE_ERROR", e)
            ParserResult.ParserError
        } catch (e: IOException) {
            Loggi.e("REMOTE_CONFIG_NETWORK_ERROR", e)
            ParserResult.NetworkError
        }
    }
}
