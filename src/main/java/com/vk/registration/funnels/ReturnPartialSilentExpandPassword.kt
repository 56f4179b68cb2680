/*
 * Invoking it calls RegistrationFunnelsTracker.onReturnFromDialogWithAction for the
 * PARTIAL_SILENT_EXPAND_PASSWORD screen, with a null destination.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object ReturnPartialSilentExpandPassword : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnelsTracker.onReturnFromDialogWithAction(
            SchemeStatSak.EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD,
            to = null,
        )
    }
}
