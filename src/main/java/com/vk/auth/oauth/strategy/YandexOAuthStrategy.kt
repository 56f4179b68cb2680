/*
 * Strategy for signing in with Yandex. startOAuth first marks the start on a registration
 * delegate, then asks the manager to launch Yandex auth. The later activity result is decoded by
 * VkYandexOauthManager. The delegate and the registration funnel are notified before onSuccess or
 * onError is called.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthManager
import com.vk.oauth.yandex.VkYandexOAuthResult
import com.vk.oauth.yandex.VkYandexOauthManager
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak

abstract class YandexOAuthStrategy(
        private val oauthManager: VkOAuthManager,
        private val context: Context
) : OAuthStrategy {

    /**
     * One delegate per strategy, tagged with the Yandex OAuth screen, so the start and the outcome
     * are reported against the same screen.
     */
    private val registrationDelegate = RegistrationOAuthDelegate(SchemeStatSak.EventScreen.OAUTH_YANDEX)

    override fun onResultOAuth(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return when (val result = VkYandexOauthManager.onActivityResult(data, requestCode)) {
            is VkYandexOAuthResult.Success -> {
                RegistrationFunnel.onOAuthConfirmed()
                registrationDelegate.onSuccess()
                // Only the token is forwarded to the success callback.
                onSuccess(result.token)
                true
            }
            is VkYandexOAuthResult.Error -> {
                registrationDelegate.onError()
                onError(context.getString(R.string.vk_common_error))
                true
            }
            is VkYandexOAuthResult.Invalid -> {
                // Invalid is the only case that returns false, leaving the result to other
                // handlers; any other unknown result counts as handled but triggers no callback.
                false
            }
            else -> true
        }
    }

    override fun startOAuth(activity: Activity, args: Bundle?) {
        registrationDelegate.startOAuth()
        oauthManager.authWithYandex(activity)
    }

}
