package com.vk.auth.unavailable

import com.vk.auth.base.AuthView
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SupportReason

/**
 * Handles the two choices on the unavailable-account sheet, reaching the auth flow through the
 * signUpData, signUpStrategy and signUpRouter it inherits.
 */
internal class UnavailableAccountPresenter(
    private val phone: String
) : BaseAuthPresenter<AuthView>() {

    override fun getAuthScreen(): AuthStatSender.Screen =
        AuthStatSender.Screen.UNKNOWN

    fun onTryAnotherPhoneClick() {
        // The stored phone is cleared before the strategy is asked for a new number.
        signUpData.phone = null
        signUpStrategy.onNeedNewNumber()
    }

    fun onSupportClick() {
        signUpRouter.openSupport(SupportReason.AlreadyUsedPhone(isValidated = true, phone))
    }

}
