package com.vk.auth.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.DefaultAuthView
import com.vk.auth.common.R
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.oauth.VkOAuthConnectionResult
import com.vk.auth.oauth.VkOAuthServiceActivateResulter
import com.vk.auth.oauth.VkOAuthServicePresenter
import com.vk.auth.oauth.model.AdditionalOauthAuthResult
import com.vk.auth.utils.VkAuthErrorsUtils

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
     * Runs the sign-in its intent names (DefaultAuthActivity.addOAuthData) through the given
     * VkOAuthServicePresenter, and closes once it has ended: signed in, linked, or failed (the error
     * shows as a toast). A service the presenter does not take closes it at once.
     */
    class OauthActivity : VkClientAuthActivity(), VkOAuthServiceActivateResulter {

        private var presenter: VkOAuthServicePresenter? = null

        private val finishCallback = object : AuthCallback {
            override fun onAuth(authResult: AuthResult) = finish()

            override fun onAdditionalOAuthAuth(result: AdditionalOauthAuthResult) = finish()
        }

        /** Its screen is the outside service's sign-in, started in onCreate. */
        override fun openFirstScreen() = Unit

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val info = getOAuthData(intent)
            val presenter = info?.let { runCatching { VkOAuthServicePresenter(it.service, it.goal, this) }.getOrNull() }
            if (info == null || presenter == null) {
                finish()
                return
            }
            this.presenter = presenter
            presenter.attachView(object : DefaultAuthView(this) {
                override fun showErrorMessage(message: String) = showErrorToast(message)

                override fun showErrorToast(message: String) {
                    super.showErrorToast(message)
                    finish()
                }

                // The sign-in's progress ends before its success is told only when it failed.
                override fun showProgress(show: Boolean) {
                    super.showProgress(show)
                    if (!show) finish()
                }
            })
            AuthLib.addAuthCallback(finishCallback)
            if (savedInstanceState == null) {
                val silentAuthInfo = info.silentAuthInfo
                if (silentAuthInfo != null) {
                    presenter.onOpenOAuthSilentFlow(this, silentAuthInfo)
                } else {
                    presenter.onOpenOAuthFlow(this, info.extras)
                }
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (presenter?.onActivityResult(requestCode, resultCode, data) != true) finish()
        }

        override fun onSuccessActivated() = connected(VkOAuthConnectionResult.Activated(service()))

        override fun onAlreadyActivated() = connected(VkOAuthConnectionResult.AlreadyConnected(service()))

        override fun onError(error: VkAuthErrorsUtils.VkError) {
            connected(VkOAuthConnectionResult.Error(service()))
            presenter?.view?.showError(error)
        }

        private fun service() = getOAuthData(intent)!!.service

        private fun connected(result: VkOAuthConnectionResult) {
            AuthLib.forEachCallback { it.onOAuthConnectResult(result) }
            finish()
        }

        override fun onDestroy() {
            AuthLib.removeAuthCallback(finishCallback)
            presenter?.detachView()
            presenter?.onDestroy()
            super.onDestroy()
        }
    }

    companion object {
        /**
         * The client's auth activity for a new account's sign-in, on its first screen; the given
         * login, phone, sid and migration flag have no reader in the activity yet.
         */
        @Suppress("UNUSED_PARAMETER")
        fun createForNewAuth(context: Context, login: String?, phone: String?, sid: String?, fromMigration: Boolean): Intent =
            Intent(context, AuthLibBridge.authActivityClass)
    }
}
