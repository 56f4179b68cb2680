/*
 * Wraps the Mail.ru SDK in the OAuth strategy contract. startOAuth records the funnel step and
 * asks VkOAuthManager to launch the Mail.ru flow, and onResultOAuth passes the activity result to
 * the SDK, whose callback reports the outcome.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.vk.auth.oauth.VkOAuthManager
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import ru.mail.auth.sdk.AuthError
import ru.mail.auth.sdk.AuthResult
import ru.mail.auth.sdk.MailRuAuthSdk
import ru.mail.auth.sdk.MailRuCallback

abstract class MailRuOAuthStrategy(
    val oauthManager: VkOAuthManager,
) : OAuthStrategy {

    private val registrationDelegate = RegistrationOAuthDelegate(EventScreen.OAUTH_MAIL)

    override fun onResultOAuth(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Any exception thrown by the SDK yields false instead of propagating; otherwise the SDK's
        // own boolean is returned.
        return runCatching {
            MailRuAuthSdk.getInstance().handleActivityResult(requestCode, resultCode, data, object : MailRuCallback<AuthResult, AuthError> {

                override fun onResult(result: AuthResult) {
                    registrationDelegate.onSuccess()
                    this@MailRuOAuthStrategy.onSuccess(result.authCode, result.codeVerifier)
                }

                override fun onError(error: AuthError) {
                    registrationDelegate.onError()
                    // The SDK's error reason is passed through unchanged rather than replaced with
                    // a localized message.
                    this@MailRuOAuthStrategy.onError(error.errorReason)
                }

            })
        }.getOrDefault(false)
    }

    override fun startOAuth(activity: Activity, args: Bundle?) {
        registrationDelegate.startOAuth()
        this.oauthManager.authWithMailru(activity)
    }

}
