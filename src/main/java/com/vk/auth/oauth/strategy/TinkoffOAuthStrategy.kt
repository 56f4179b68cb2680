/*
 * Adapts Tinkoff sign-in to the OAuth strategy contract through a VkTinkoffOAuthManager instance
 * owned by this strategy. startOAuth records the funnel step and launches the flow, and
 * onResultOAuth has the same instance process the activity result. A success arrives either as an
 * auth code with a code verifier or as a ready access token, and the token goes to the abstract
 * onSuccessAccessToken instead of onSuccess.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.auth.common.R
import com.vk.oauth.tinkoff.VkTinkoffOAuthManager
import com.vk.oauth.tinkoff.VkTinkoffOAuthResult
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.toggle.anonymous.SakFeatures

abstract class TinkoffOAuthStrategy(
    private val context: Context
) : OAuthStrategy {

    private val tinkoffOAuthManager = VkTinkoffOAuthManager.newInstance()
    private val registrationDelegate = RegistrationOAuthDelegate(EventScreen.OAUTH_TINKOFF)

    override fun onResultOAuth(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val result = tinkoffOAuthManager.processActivityResult(requestCode, resultCode, data)

        when (result) {
            is VkTinkoffOAuthResult.SuccessAuthCode -> {
                RegistrationFunnel.onOAuthConfirmed()
                registrationDelegate.onSuccess()
                onSuccess(result.authCode, result.codeVerifier)
            }
            is VkTinkoffOAuthResult.SuccessAccessToken -> {
                RegistrationFunnel.onOAuthConfirmed()
                registrationDelegate.onSuccess()
                onSuccessAccessToken(result.accessToken)
            }
            is VkTinkoffOAuthResult.Error -> {
                registrationDelegate.onError()
                onError(context.getString(R.string.vk_common_error))
            }
            is VkTinkoffOAuthResult.Invalid -> Unit
        }

        // Returns true for both success kinds and for Error; Invalid triggers no callback and
        // returns false.
        return (result !is VkTinkoffOAuthResult.Invalid)
    }

    override fun startOAuth(activity: Activity, args: Bundle?) {
        registrationDelegate.startOAuth()
        // The toggle is read on every start, so a change takes effect on the next launch.
        val tinkoffAppToAppEnabled = SakFeatures.Type.FEATURE_TINKOFF_APP_TO_APP_TOGGLE.hasFeatureEnabled()
        tinkoffOAuthManager.startOAuth(activity, tinkoffAppToAppEnabled)
    }

    abstract fun onSuccessAccessToken(accessToken: String)
}
