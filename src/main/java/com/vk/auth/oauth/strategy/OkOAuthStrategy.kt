/*
 * Wraps the OK SDK code flow in the OAuth strategy contract. startOAuth records the funnel step,
 * launches the flow through VkOAuthManager and disposes it when the activity is destroyed.
 * onResultOAuth feeds the activity result to VkOkOauthManager and turns its listener calls into
 * onSuccess or onError, and an exception from that call yields false.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthManager
import com.vk.core.extensions.doOnDestroy
import com.vk.oauth.ok.VkOkOauthManager
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.core.utils.VKCLogger
import org.json.JSONObject
import ru.ok.android.sdk.OkListener

abstract class OkOAuthStrategy(
    val oauthManager: VkOAuthManager,
    val context: Context
) : OAuthStrategy {
    private val registrationDelegate = RegistrationOAuthDelegate(EventScreen.OAUTH_OK)

    override fun onResultOAuth(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return runCatching {
            VkOkOauthManager.onOAuthCodeFlowResult(requestCode, resultCode, data, object : OkListener {
                override fun onError(error: String?) {
                    try {
                        // The error text is parsed as JSON; if parsing fails, the exception is
                        // logged and the generic error path below runs.
                        val json = JSONObject(error)
                        // A missing key defaults to 1, so only an explicit {"activity_result":0}
                        // (RESULT_CANCELED) counts as a cancel.
                        val resultId = json.optInt("activity_result", 1)
                        // The SDK reports a user cancellation as an error carrying RESULT_CANCELED
                        if (resultId == Activity.RESULT_CANCELED) {
                            this@OkOAuthStrategy.onError(context.getString(R.string.authorization_canceled))
                            // A cancel returns early, so the funnel delegate records no error for
                            // it.
                            return
                        }

                    } catch (e: Exception) {
                        VKCLogger.e("OK Auth error ${e.message}")
                    }
                    registrationDelegate.onError()
                    this@OkOAuthStrategy.onError(context.getString(R.string.vk_common_error))
                }

                override fun onSuccess(json: JSONObject) {
                    registrationDelegate.onSuccess()
                    this@OkOAuthStrategy.onSuccess(json.getString("code"))
                }

            })
        }.getOrDefault(false)
    }

    override fun startOAuth(activity: Activity, args: Bundle?) {
        registrationDelegate.startOAuth()
        val d = oauthManager.authWithOk(activity) {
            activity.finish()
        }
        activity.doOnDestroy { d.dispose() }
    }
}
