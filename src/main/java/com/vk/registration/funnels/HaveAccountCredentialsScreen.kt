/*
 * Invoking it passes HAVE_ACCOUNT_CREDENTIALS with null fields to RegistrationFunnel.openScreen
 * and holds no state.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object HaveAccountCredentialsScreen : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(SchemeStatSak.EventScreen.HAVE_ACCOUNT_CREDENTIALS, null)
    }
}
