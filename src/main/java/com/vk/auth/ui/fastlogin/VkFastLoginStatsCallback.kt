package com.vk.auth.ui.fastlogin

import com.vk.auth.api.models.AuthResult
import com.vk.auth.delegates.VkAuthDelegateCallback
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.TrackingElement
import com.vk.registration.funnels.collectInfo

class VkFastLoginStatsCallback(private val state: VkFastLoginState) : VkAuthDelegateCallback {

    override fun onSuccess(authResult: AuthResult) = Unit

    override fun onError(throwable: Throwable?) {
        val phone = (state as? VkFastLoginState.EnterLogin)?.phone

        // Only non-network failures during phone entry count as an incorrect phone; IO errors, a
        // cancel (no throwable) or other states report nothing.
        if (throwable != null && !VkAuthErrorsUtils.isIOError(throwable) && phone != null) {
            val values = listOf(
                TrackingElement.Registration.PHONE_NUMBER to { phone.phoneWithoutCode },
                TrackingElement.Registration.SELECT_COUNTRY_NAME to { phone.country.id.toString() }
            ).collectInfo()
            RegistrationFunnel.onIncorrectPhone(values)
        }
    }
}
