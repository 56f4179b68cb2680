/*
 * Answers OkHttp authentication challenges by getting a new token and retrying the failed request
 * with it. It builds its own Retrofit client that uses ConnectivityInterceptor, so these calls
 * carry the current token. It tries a token refresh first and then a device login, and saves
 * whichever token arrives through authManager. Returning null tells OkHttp to stop retrying and
 * deliver the original response.
 */
package ru.zallalin.androidmobile.network.connection

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.models.models_request.PostAuthMain
import ru.zallalin.androidmobile.models.models_request.PostAuthRefresh
import ru.zallalin.androidmobile.network.ApiRequests

class TokenAuthenticator : Authenticator {
    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        // Locks on this instance so concurrent challenges run one at a time, though each still
        // performs its own refresh.
        synchronized(this) {
            updateAuthToken()?.let {
                return response.request
                    .newBuilder()
                    .header("Authentication-Token", it)
                    .build()
            }
        }
        return null
    }

    private fun updateAuthToken(): String? {
        val baseUrl = debugConfigHandler.URL_MAIN
        // A new client is built on every call and has no authenticator, so a rejected refresh
        // cannot re-enter this method.
        val okhttpBuilder = OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(ConnectivityInterceptor())
            .connectTimeout(20, TimeUnit.SECONDS)
        val androidClient = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okhttpBuilder.build())
            .build()
            .create(ApiRequests::class.java)
        // execute blocks the current OkHttp thread, and an unsuccessful reply or a missing token
        // gives null.
        val refreshAuthToken = androidClient.postAuthRefreshCall(PostAuthRefresh()).execute().let {
            if (it.isSuccessful) {
                it.body()?.authenticationToken
            } else null
        }
        if (refreshAuthToken != null) {
            runBlocking {
                authManager.updateAuthToken(refreshAuthToken)
            }
            return refreshAuthToken
        }

        // Refresh failed, fall back to a device login
        val deviceAuthorize = androidClient.postAuthDeviceLoginCall(PostAuthMain()).execute()
        val deviceAuthToken = if (deviceAuthorize.isSuccessful) {
            deviceAuthorize.body()?.authenticationToken
        } else null
        if (deviceAuthToken != null) {
            runBlocking {
                authManager.updateAuthToken(deviceAuthToken)
            }
            return deviceAuthToken
        }
        // Both attempts failed, so no retry request is built.
        return null
    }
}
