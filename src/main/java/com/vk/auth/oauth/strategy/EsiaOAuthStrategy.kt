/*
 * Adapts ESIA sign-in to the shared OAuth strategy contract. startOAuth or startOAuthByFragment
 * records the funnel step and launches the flow through VkOAuthManager, and onResultOAuth later
 * decodes the activity result with VkEsiaOauthManager. The delegate must be started first so that
 * its success or error report carries the screen it saved. Success hands the auth code to
 * onSuccess with no second value, and failure sends a localized generic error to onError.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.esia.VkEsiaAuthResult
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.core.extensions.doOnDestroy
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.core.utils.VKCLogger

abstract class EsiaOAuthStrategy(
    val oauthManager: VkOAuthManager,
    val context: Context
) : OAuthStrategy {
    
    private val registrationDelegate = RegistrationOAuthDelegate(EventScreen.OAUTH_ESIA)

    /**
     * Returns true for any result except Invalid, and results other than Success and Fail fire no
     * callback.
     */
    override fun onResultOAuth(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val result = VkEsiaOauthManager.onActivityResult(requestCode, resultCode, data)
        VKCLogger.d("Esia result: $result")
        when (result) {
            is VkEsiaAuthResult.Success -> {
                RegistrationFunnel.onOAuthConfirmed()
                registrationDelegate.onSuccess()
                onSuccess(result.authCode, null)
            }
            is VkEsiaAuthResult.Fail -> {
                registrationDelegate.onError()
                onError(context.getString(R.string.vk_common_error))
            }
            else -> {
            }
        }
        return result != VkEsiaAuthResult.Invalid
    }

    override fun startOAuth(activity: Activity, args: Bundle?) {
        registrationDelegate.startOAuth()
        val d = oauthManager.authWithEsia(activity) {
            activity.finish()
        }
        activity.doOnDestroy { d.dispose() }
    }

    fun startOAuthByFragment(fragment: Fragment) {
        registrationDelegate.startOAuth()
        val d = oauthManager.authWithEsia(fragment) {
            VkEsiaOauthManager.forceOauthClosure(fragment)
        }
        // Disposal is tied to the host activity only if the fragment is attached at this moment;
        // otherwise no destroy hook is installed.
        fragment.activity?.let {
            it.doOnDestroy { d.dispose() }
        }
    }
}
