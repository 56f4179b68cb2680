/*
 * Invoking it passes VERIFICATION_ENTER_NUMBER with null fields to RegistrationFunnel.openScreen
 * and holds no state.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object VerificationEnterNumberScreen : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(SchemeStatSak.EventScreen.VERIFICATION_ENTER_NUMBER, null)
    }
}
