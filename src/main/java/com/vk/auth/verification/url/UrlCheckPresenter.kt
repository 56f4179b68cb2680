/*
 * Finishes sign-in after a URL check screen reports its result. It either signs in with a token
 * that the check handed back or resumes the auth state given at construction.
 */
package com.vk.auth.verification.url

import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.states.VkAuthState

class UrlCheckPresenter(private val authState: VkAuthState) : BaseAuthPresenter<AuthView>() {

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.URL_CHECK

    fun onCheckCompleted(
        success: Boolean,
        newToken: String?,
        secret: String?,
        userId: UserId?
    ) {
        // A token with a user id takes priority even when success is false, and a missing secret
        // is passed on as null.
        if (newToken != null && userId != null) {
            val authResult = AuthResult(
                accessToken = newToken,
                secret = secret,
                userId = userId,
                isService = false
            )
            AuthHelper.auth(
                context = appContext,
                authResult = authResult,
                metaInfo = signUpData.authMetaInfo
            ).run()
        } else if (success) {
            // Without a token, a successful check resumes the stored state; an unsuccessful one
            // does nothing.
            doAuth(authState)
        }
    }

}
