/*
 * Invoking it calls RegistrationFunnelsTracker.onReturnFromDialogWithAction for the
 * PARTIAL_EXPAND_ENTER_PASSWORD screen, with a null destination.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object ReturnPartialExpandEnterPassword : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnelsTracker.onReturnFromDialogWithAction(
            SchemeStatSak.EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD,
            to = null,
        )
    }
}
