/*
 * Keeps the cookies named in cookieNames across app restarts by mirroring them from an in-memory
 * map into SharedPreferences. saveFromResponse writes each matching cookie to both stores.
 * loadForRequest reads the map first and falls back to preferences, rebuilding the cookie with the
 * VK host as its domain. Expired cookies are removed from both stores on read. The request URL
 * plays no part in either direction.
 */
package com.vk.superapp.api.cookiejar

import android.content.Context
import android.content.SharedPreferences
import com.vk.api.sdk.VKHost
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.concurrent.ConcurrentHashMap

internal class PersistentCookieJar(context: Context) : CookieJar {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Holds cookies keyed by name, filled on save and on the first load from preferences. The
     * concurrent map tolerates calls from several OkHttp threads.
     */
    private val cookieCache = ConcurrentHashMap<String, Cookie>()

    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val cookieValues = mutableListOf<Cookie>()
        // Only listed names are ever returned, whatever other cookies exist.
        for (name in cookieNames) {
            var resultCookie = cookieCache[name]
            if (resultCookie != null) {
                // With expiresAt 1000 and a current time of 2000, the cookie is deleted from both
                // stores and left out of the result.
                if (resultCookie.expiresAt < System.currentTimeMillis()) {
                    cookieCache.remove(resultCookie.name)
                    preferences.edit()
                        .remove(buildPrefKey(COOKIE_VALUE_PREFIX, resultCookie.name))
                        .remove(buildPrefKey(COOKIE_EXPIRES_AT_PREFIX, resultCookie.name))
                        .apply()

                } else {
                    cookieValues.add(resultCookie)
                }
            } else {
                // A missing expiry key reads as 0L, which is always in the past, so such a value
                // is deleted by the check below instead of being sent.
                val value = preferences.getString(buildPrefKey(COOKIE_VALUE_PREFIX, name), null)
                if (value != null) {
                    val expiresAt = preferences.getLong(
                        buildPrefKey(COOKIE_EXPIRES_AT_PREFIX, name),
                        0L
                    )
                    resultCookie = Cookie.Builder()
                        .name(name)
                        .value(value)
                        .expiresAt(expiresAt)
                        .domain(getDomainForCookie())
                        .build()
                }

                // A cookie rebuilt from preferences still has to pass the expiry check before it
                // is cached.
                if (resultCookie?.expiresAt?.let { it < System.currentTimeMillis() } == true) {
                    cookieCache.remove(resultCookie.name)
                    preferences.edit()
                        .remove(buildPrefKey(COOKIE_VALUE_PREFIX, resultCookie.name))
                        .remove(buildPrefKey(COOKIE_EXPIRES_AT_PREFIX, resultCookie.name))
                        .apply()
                    continue
                }
                resultCookie?.let {
                    cookieValues.add(it)
                    cookieCache[it.name] = it
                }
            }
        }
        return cookieValues
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        for (name in cookieNames) {
            // Only the first cookie with each name is stored, and any cookies with unlisted names
            // are dropped.
            val cookie = cookies.firstOrNull {  it.name == name }
            cookie?.let {
                cookieCache[it.name] = it
                // apply() writes asynchronously, while the cache updates at once, so later loads
                // in the same process see the new value even before the disk write finishes.
                preferences.edit()
                    .putString(buildPrefKey(COOKIE_VALUE_PREFIX, it.name), it.value)
                    .putLong(buildPrefKey(COOKIE_EXPIRES_AT_PREFIX, it.name), it.expiresAt)
                    .apply()
            }
        }
    }

    private fun buildPrefKey(prefix: String, cookieName: String): String {
        return prefix + cookieName
    }

    companion object {
        private const val COOKIE_PREFS_NAME = "cookieStoragePrefs"
        private const val COOKIE_VALUE_PREFIX = "cookieValue"
        private const val COOKIE_EXPIRES_AT_PREFIX = "cookieExpires"
        private val cookieNames = arrayOf(
            "solution429"
        )

        private fun getDomainForCookie(): String = VKHost.getHost()
    }
}
