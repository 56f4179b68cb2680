package com.vk.auth.main

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.common.R
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.strategy.OAuthStrategy
import com.vk.auth.oauth.strategy.VkOAuthStrategy
import com.vk.auth.oauth.vk.VkExternalOauthResult
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import com.vk.silentauth.SilentAuthInfo

/**
 * The SDK's sign-in screen; [OauthActivity] is the one a sign-in through an outside service
 * (VkOAuthManager) is started in.
 */
open class VkClientAuthActivity : DefaultAuthActivity() {

    /**
     * The client's router; an intent's "disableEnterPhone" keeps the phone entry closed.
     */
    override fun createRouter(): SignUpRouter =
        VkClientDefaultAuthRouter(this, supportFragmentManager, R.id.vk_fragment_container, intent.getBooleanExtra("disableEnterPhone", false))

    /**
     * Runs the sign-in its intent names (DefaultAuthActivity.addOAuthData) and closes once the
     * result is in. Only VK's sign-in runs here: a VK user it returns signs in with the silent token
     * (the service's exchanger); any other service closes at once.
     */
    class OauthActivity : VkClientAuthActivity() {

        private var strategy: OAuthStrategy? = null

        /** Its screen is the outside service's sign-in, started in onCreate. */
        override fun openFirstScreen() = Unit

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val info = getOAuthData(intent)
            if (info?.service != VkOAuthService.VK) {
                finish()
                return
            }
            val vkStrategy = object : VkOAuthStrategy(AuthLibBridge.oAuthManager, this) {
                // Only the code flow returns OAuth data, and its code exchange is not in the build.
                override fun onSuccessOAuth(data: VkExternalOauthResult.Success) = onError(getString(R.string.vk_common_error))

                override fun onSuccessSilentInfo(silentAuthInfo: SilentAuthInfo) {
                    VkSilentAuthHandler(this@OauthActivity, object : VkSilentAuthHandler.VkSilentAuthHandlerCallback() {})
                        .authUser(silentAuthInfo, VkAuthMetaInfo(externalOauthService = VkOAuthService.VK))
                }

                override fun onError(errorText: String) {
                    Toast.makeText(applicationContext, errorText, Toast.LENGTH_LONG).show()
                }
            }
            strategy = vkStrategy
            if (savedInstanceState == null) {
                vkStrategy.startOAuth(this, info.extras)
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            strategy?.onResultOAuth(requestCode, resultCode, data)
            finish()
        }
    }
}
