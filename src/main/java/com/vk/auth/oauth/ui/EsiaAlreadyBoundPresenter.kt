package com.vk.auth.oauth.ui

import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.superapp.api.states.VkAuthState

/**
 * The answer to the ESIA "already bound" sheet: the sign-in runs again, saying whether the ESIA
 * account is to be bound to this one instead.
 */
internal class EsiaAlreadyBoundPresenter : BaseAuthPresenter<AuthView>() {

    override fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    fun authWithRebound(authState: VkAuthState, rebound: Boolean) {
        doAuth(authState.withParam("rebound", if (rebound) "1" else "0"))
    }
}
