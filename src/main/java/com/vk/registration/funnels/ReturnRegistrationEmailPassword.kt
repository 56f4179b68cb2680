/*
 * Invoking it calls RegistrationFunnelsTracker.onReturnFromDialogWithAction for the
 * REGISTRATION_EMAIL_PASSWORD screen, with a null destination.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object ReturnRegistrationEmailPassword : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnelsTracker.onReturnFromDialogWithAction(
            SchemeStatSak.EventScreen.REGISTRATION_EMAIL_PASSWORD,
            to = null,
        )
    }
}
