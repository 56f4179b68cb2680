/*
 * Base strategy for signing in with VK. startOAuth launches the flow through the injected manager,
 * and the host then passes the activity result to onResultOAuth. That method decodes the result
 * with VkExternalOauthManager and hands it to one of the subclass hooks. A success that carries
 * oauth data goes to onSuccessOAuth, and one without it is repacked into a SilentAuthInfo for
 * onSuccessSilentInfo. A failure is reported as a localized generic error.
 */
package com.vk.auth.oauth.strategy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.auth.common.R
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.core.extensions.doOnDestroy
import com.vk.silentauth.SilentAuthInfo

abstract class VkOAuthStrategy(
    val oauthManager: VkOAuthManager,
    val context: Context,
) : OAuthStrategy {

    /**
     * Does nothing here, because VK results reach subclasses only through the two abstract hooks
     * below.
     */
    override fun onSuccess(code: String, codeVerifier: String?) = Unit

    abstract fun onSuccessOAuth(data: VkExternalOauthResult.Success)

    abstract fun onSuccessSilentInfo(silentAuthInfo: SilentAuthInfo)

    override fun onResultOAuth(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return try {
            val result = VkExternalOauthManager.onActivityResult(requestCode, resultCode, data)
            when (result) {
                is VkExternalOauthResult.Success -> {
                    // A null oauth field selects the silent-info branch; onSuccessOAuth returns
                    // Unit, so the elvis never runs after it.
                    result.oauth?.let {
                        onSuccessOAuth(result)
                    } ?: onSuccessSilentInfo(
                        SilentAuthInfo(
                            result.userId,
                            result.uuid,
                            result.token,
                            result.expireTime,
                            result.firstName,
                            result.avatar,
                            result.avatar,
                            result.avatar,
                            result.lastName,
                            result.phone,
                            null
                        )
                    )
                }
                is VkExternalOauthResult.Fail -> {
                    onError(context.getString(R.string.vk_common_error))
                }
                else -> Unit
            }
            // True for Success, Fail or any other non-Invalid result, telling the caller the
            // result was consumed; only Invalid gives false.
            result != VkExternalOauthResult.Invalid
        } catch (ignore: Throwable) {
            // Any exception thrown while decoding or inside a hook also reports the result as not
            // handled.
            false
        }
    }

    override fun startOAuth(activity: Activity, args: Bundle?) {
        val subscription = oauthManager.authWithVk(
            activity,
            args,
            activity::finish
        )

        // Ties the subscription to the activity, so it is disposed when the activity is destroyed
        // instead of outliving it.
        activity.doOnDestroy { subscription.dispose() }
    }

}
