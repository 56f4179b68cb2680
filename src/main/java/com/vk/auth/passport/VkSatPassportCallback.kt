/*
 * Bridges SAT authentication results to the passport opener. Failure only notifies the optional
 * callback. Success first asks the router to open the passport, which vkLkAction can veto by
 * returning false, and then notifies.
 */
package com.vk.auth.passport

import com.vk.auth.satauth.VkSatAuthenticatorContract

/**
 * Callback для SAT-авторизации: при успехе открывает паспорт
 */
class VkSatPassportCallback(
    private val router: VkPassportContract.Router,
    private val passportOpenerCallback: VkPassportOpenerCallback?,
    private val vkLkAction: (() -> Boolean)? = null
) : VkSatAuthenticatorContract.Callback {

    override fun onFail() {
        passportOpenerCallback?.onPassportOpenFailed()
    }

    override fun onSuccess() {
        router.openPassportVkUi(vkLkAction)
        passportOpenerCallback?.onPassportOpenSucceed()
    }

}
