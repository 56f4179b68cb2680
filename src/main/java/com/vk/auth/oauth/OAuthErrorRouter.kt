package com.vk.auth.oauth

import com.vk.auth.main.SignUpRouter
import com.vk.auth.oauth.ui.EsiaAccountNotConfirmedModal
import com.vk.auth.oauth.ui.EsiaAlreadyBoundModal
import com.vk.auth.oauth.ui.PhoneConfirmationModal
import com.vk.auth.oauth.ui.SberAlreadyBoundModal
import com.vk.auth.oauth.ui.TinkoffAlreadyBoundModal
import com.vk.auth.oauth.ui.YandexAlreadyBoundModal
import com.vk.superapp.api.exceptions.AuthException.OAuthSpecificException

/**
 * Opens, over [router]'s activity, the sheet that explains an outside service's refusal of a
 * sign-in; nothing opens while the router has no activity.
 */
class OAuthErrorRouter(private val router: SignUpRouter) {

    fun go(error: OAuthSpecificException) {
        val activity = router.activity() ?: return
        when (error) {
            is OAuthSpecificException.EsiaAlreadyBound -> EsiaAlreadyBoundModal(error.authState, activity).open()
            is OAuthSpecificException.EsiaAccountNotConfirmed -> EsiaAccountNotConfirmedModal(router).open(activity)
            is OAuthSpecificException.SberAlreadyBound -> SberAlreadyBoundModal(router).open(activity)
            is OAuthSpecificException.TinkoffAlreadyBound -> TinkoffAlreadyBoundModal(router).open(activity)
            is OAuthSpecificException.YandexAlreadyBound -> YandexAlreadyBoundModal(router).open(activity)
            is OAuthSpecificException.PhoneConfirmationRequired -> PhoneConfirmationModal(error.phoneMask, error.sid).open(activity)
        }
    }
}
