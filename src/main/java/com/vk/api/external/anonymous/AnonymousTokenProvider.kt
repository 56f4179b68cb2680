package com.vk.api.external.anonymous

import android.content.Context
import com.vk.api.sdk.auth.VKAccessTokenProvider

/**
 * The anonymous token that calls without a user go out with: kept in the app's preferences until
 * it expires, and signed by another app on the device when one can ([signer]).
 */
class AnonymousTokenProvider(
    context: Context,
    private val signer: VkTokenSigner
) : VKAccessTokenProvider {

    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences("vk_anonymous_token", Context.MODE_PRIVATE)

    override val token: String?
        get() {
            val token = prefs.getString(KEY_TOKEN, null) ?: return null
            val expiresAtSec = prefs.getLong(KEY_EXPIRES_AT, 0L)
            // 0 is a token that doesn't expire.
            return token.takeIf { expiresAtSec == 0L || expiresAtSec * 1000L > System.currentTimeMillis() }
        }

    override val isUsed: Boolean get() = !token.isNullOrEmpty()

    /**
     * Keeps a new token, and then the signed form of it if another app signs it.
     *
     * @param expiresAtSec - when it expires, in seconds since the epoch; 0 for never
     */
    fun setToken(token: String, expiresAtSec: Long, sign: Boolean) {
        prefs.edit().putString(KEY_TOKEN, token).putLong(KEY_EXPIRES_AT, expiresAtSec).commit()
        if (sign) {
            signer.signToken(appContext).takeIf { it.isNotEmpty() }?.let {
                prefs.edit().putString(KEY_TOKEN, it).commit()
            }
        }
    }

    fun clear() {
        prefs.edit().clear().commit()
    }

    private companion object {
        const val KEY_TOKEN = "token"
        const val KEY_EXPIRES_AT = "expired_at"
    }
}
