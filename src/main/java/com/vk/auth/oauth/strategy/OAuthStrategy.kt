package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * How a sign-in through one outside service is started and how its activity result is read; the
 * outcome goes to [onSuccess] (an authorization code) or [onError].
 */
interface OAuthStrategy {

    fun startOAuth(activity: Activity, args: Bundle?)

    /**
     * True when the result was this sign-in's.
     */
    fun onResultOAuth(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun onSuccess(code: String, codeVerifier: String?)

    fun onError(errorText: String)
}
