/*
 * Invoking it calls RegistrationFunnelsTracker.onReturnFromDialogWithAction for the LK_PASSWORD
 * screen, with a null destination.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object ReturnLkPassword : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnelsTracker.onReturnFromDialogWithAction(
            SchemeStatSak.EventScreen.LK_PASSWORD,
            to = null,
        )
    }
}
