// Stand-in for VK's API SDK core (com.vk.api.sdk): the small interfaces its callers implement or
// hand in (callbacks, parsers, listeners, storage, the OkHttp client provider, the token refresher).
package com.vk.api.sdk

import android.content.Context
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import okhttp3.OkHttpClient
import org.json.JSONObject

interface VKApiCallback<in T> {
    fun success(result: T)
    fun fail(error: Exception)
}

/**
 * Turns a method's whole response document (the object holding "response") into its result.
 */
fun interface VKApiJSONResponseParser<T> {
    fun parse(responseJson: JSONObject): T
}

interface VKApiIllegalCredentialsListener {
    fun onInvalidCredentials(methodName: String?, userBanInfo: JSONObject?, userId: UserId)
    fun onUserDeactivated(methodName: String?, userId: UserId)
}

/**
 * Asked when a method answers that the user must pass a check (captcha, validation); it returns
 * nothing and the call fails with the original error.
 */
interface VKApiValidationHandler {
    fun handle(error: VKApiExecutionException)
}

interface VKKeyValueStorage {
    fun get(key: String): String?
    fun put(key: String, value: String)
    fun remove(key: String)
}

class VKPreferencesKeyValueStorage(context: Context, prefsName: String = "com.vkontakte.android_pref_name") :
    VKKeyValueStorage {
    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    override fun get(key: String): String? = prefs.getString(key, null)

    override fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}

/**
 * Keeps what was read in memory, so each key goes to the wrapped storage once.
 */
fun VKKeyValueStorage.cached(): VKKeyValueStorage {
    val origin = this
    return object : VKKeyValueStorage {
        private val cache = HashMap<String, String?>()

        @Synchronized
        override fun get(key: String): String? = cache.getOrPut(key) { origin.get(key) }

        @Synchronized
        override fun put(key: String, value: String) {
            cache[key] = value
            origin.put(key, value)
        }

        @Synchronized
        override fun remove(key: String) {
            cache[key] = null
            origin.remove(key)
        }
    }
}

abstract class VKOkHttpProvider {
    fun interface BuilderUpdateFunction {
        fun update(builder: OkHttpClient.Builder): OkHttpClient.Builder
    }

    abstract fun getClient(): OkHttpClient

    abstract fun updateClient(f: BuilderUpdateFunction)

    class DefaultProvider : VKOkHttpProvider() {
        @Volatile
        private var client = OkHttpClient()

        override fun getClient(): OkHttpClient = client

        override fun updateClient(f: BuilderUpdateFunction) {
            client = f.update(client.newBuilder()).build()
        }
    }
}

/**
 * Gets new tokens when the current ones have expired.
 */
interface AccessTokenRefresher {
    fun refresh(): RefreshResult

    data class RefreshResult(
        val passedTokens: List<VKAccessToken>,
        val criticalTokens: List<VKAccessToken>,
    )
}
