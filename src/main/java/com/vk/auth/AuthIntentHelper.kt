/*
 * Reads and writes auth extras on Intents and Bundles under fixed private keys, so each put method
 * pairs with the extract method for the same key. The extract methods return null or false when
 * the intent, bundle or extra is absent.
 */
package com.vk.auth

import android.content.Intent
import android.os.Bundle
import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.AuthPayload

object AuthIntentHelper {
    private const val KEY_AUTH_RESULT = "authResult"
    private const val KEY_AUTH_PAYLOAD = "authPayload"
    private const val KEY_OPEN_LOGIN_PASS = "openLoginPass"

    fun extractAuthPayload(intent: Intent?): AuthPayload? {
        return intent?.getParcelableExtra(KEY_AUTH_PAYLOAD)
    }

    fun extractAuthResult(intent: Intent?): AuthResult? {
        return intent?.getParcelableExtra(KEY_AUTH_RESULT)
    }

    fun extractOpenLoginPass(data: Bundle?): Boolean {
        return data?.getBoolean(KEY_OPEN_LOGIN_PASS, false) ?: false
    }

    /**
     * Returns the same intent it was given, so calls can be chained.
     */
    fun putAuthPayload(intent: Intent, authPayload: AuthPayload?): Intent {
        return intent.putExtra(KEY_AUTH_PAYLOAD, authPayload)
    }

    /**
     * Builds a new Intent that carries only the result extra.
     */
    fun putAuthResult(authResult: AuthResult): Intent {
        return Intent().putExtra(KEY_AUTH_RESULT, authResult)
    }

    fun putOpenLoginPass(intent: Intent, openLoginPass: Boolean): Intent {
        return intent.putExtra(KEY_OPEN_LOGIN_PASS, openLoginPass)
    }

    /**
     * Overload that starts from a new empty Intent.
     */
    fun putOpenLoginPass(openLoginPass: Boolean): Intent {
        return putOpenLoginPass(Intent(), openLoginPass)
    }
}
