package ru.zallalin.androidmobile.network

import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.network.connection.TokenAuthenticator

/**
 * Абстрактный класс, реализующий создание подключения к серверу.
 * Соединение создается через Retrofit с использоваием библиотеки корутин.
 * В качечтве конвертеров используются дефолтнве либо Gson или же ScalarsConvertor
 * @see ScalarsConverterFactory
 * @see GsonConverterFactory
 *
 * Для переключения сетевого окружения используется [debugConfigHandler]
 * @see debugConfigHandler
 */
abstract class AbstractNetworkClient(connectivityInterceptor: Interceptor?) {

    /**
     * Запрос выполняется в отдельном потоке средствами Корутин
     * @see CoroutineDispatcher
     */
    protected val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Read once at construction; changing the debug environment afterwards does not affect an
     * existing client.
     */
    private var mainUrl: String = debugConfigHandler.URL_MAIN

    /**
     * @see ApiRequests
     */
    protected val api: ApiRequests

    /** The TV variant's calls ([ru.zallalin.network.ApiRequests]), on the same host and connection. */
    protected val tvApi: ru.zallalin.network.ApiRequests

    init {
        val cookieManager = CookieManager()
        // Accepts cookies from every host so the session cookies set by the server are replayed on
        // later calls.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)

        // Both the read and the connect timeout are 20 seconds; the token authenticator is
        // consulted when the server answers with an authentication challenge.
        val builder =
            OkHttpClient.Builder()
                .readTimeout(20L, TimeUnit.SECONDS)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .authenticator(TokenAuthenticator())
                .cookieJar(JavaNetCookieJar(cookieManager))

        // The connectivity interceptor is optional; without it requests go straight to the
        // network.
        if (connectivityInterceptor != null) {
            builder.addInterceptor(connectivityInterceptor)
        }

        // Scalars is registered before Gson so plain string bodies are handled by it, and
        // everything else falls through to Gson.
        val retrofit: Retrofit =
            Retrofit.Builder()
                .baseUrl(mainUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build()
        api = retrofit.create(ApiRequests::class.java)
        tvApi = retrofit.create(ru.zallalin.network.ApiRequests::class.java)
    }
}
