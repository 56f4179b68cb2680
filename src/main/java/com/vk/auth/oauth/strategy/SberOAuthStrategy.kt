/*
 * Adapts Sber sign-in to the OAuth strategy contract. startOAuth records the funnel step, launches
 * the flow through VkOAuthManager and disposes it when the activity is destroyed, and
 * onResultOAuth decodes the result with VkSberOauthManager.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthManager
import com.vk.core.extensions.doOnDestroy
import com.vk.oauth.sber.SberOauthResult
import com.vk.oauth.sber.VkSberOauthManager
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

abstract class SberOAuthStrategy(
    private val oauthManager: VkOAuthManager,
    private val context: Context
) : OAuthStrategy {

    private val registrationDelegate = RegistrationOAuthDelegate(EventScreen.OAUTH_SBER)

    override fun onResultOAuth(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // The result code is not passed here, so only the intent and the request code decide the
        // outcome.
        val result = VkSberOauthManager.onActivityResult(data, requestCode)
        when (result) {
            is SberOauthResult.Success -> {
                RegistrationFunnel.onOAuthConfirmed()
                registrationDelegate.onSuccess()
                // The nonce goes in the second argument slot, where the Mail.ru and Tinkoff
                // strategies pass a code verifier.
                onSuccess(result.authCode, result.nonce)
            }
            is SberOauthResult.Error -> {
                registrationDelegate.onError()
                onError(context.getString(R.string.vk_common_error))
            }
            is SberOauthResult.Invalid -> return false
        }
        return true
    }

    override fun startOAuth(activity: Activity, args: Bundle?) {
        registrationDelegate.startOAuth()
        val d = oauthManager.authWithSber(activity) {
            activity.finish()
        }
        activity.doOnDestroy { d.dispose() }
    }

}
