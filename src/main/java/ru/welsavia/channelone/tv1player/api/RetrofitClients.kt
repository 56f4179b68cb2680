package ru.welsavia.channelone.tv1player.api

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.welsavia.channelone.tv1player.di.module.HttpModule

/**
 * Retrofit for the player's APIs with the remote config's timeouts (milliseconds; 0 keeps
 * OkHttp's default). Every call passes its whole URL, so the base URL is never requested.
 */
object RetrofitOkHttpClient {

    @JvmStatic
    fun getClient(context: Context?, connectTimeout: Long, readTimeout: Long): Retrofit {
        val builder = HttpModule().provideOkHttpClient().newBuilder()
        if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
        if (readTimeout > 0) builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
        return retrofit(builder.build())
    }

    internal fun retrofit(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(UNUSED_BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private const val UNUSED_BASE_URL = "http://localhost/"
}

/**
 * Retrofit and OkHttp with default timeouts, for the small side requests.
 */
object RetrofitSimpleClient {
    private val client: OkHttpClient by lazy { HttpModule().provideOkHttpClient() }
    private val retrofit: Retrofit by lazy { RetrofitOkHttpClient.retrofit(client) }

    @JvmStatic
    fun getClient(): Retrofit = retrofit

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = client
}
