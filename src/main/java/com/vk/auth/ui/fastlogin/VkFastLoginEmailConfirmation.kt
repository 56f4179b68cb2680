/*
 * Takes a sid, stores it on the email verification data, then has the presenter's router open
 * authentication with that data.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.screendata.VerificationScreenData

internal class VkFastLoginEmailConfirmation(
    private val email: VerificationScreenData.Email,
    private val presenter: VkFastLoginPresenter
) : (String) -> Unit {

    override fun invoke(sid: String) {
        email.sid = sid
        presenter.router.openAuthAfterEmailConfirmation(email)
    }
}
