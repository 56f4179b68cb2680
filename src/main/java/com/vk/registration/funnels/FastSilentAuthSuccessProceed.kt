/*
 * Invoking it calls RegistrationFunnelsTracker.onScreenProceedWithSubstitute toward
 * FAST_SILENT_AUTH_SUCCESS, passing null for both the current screen and the fields.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object FastSilentAuthSuccessProceed : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnelsTracker.onScreenProceedWithSubstitute(
            current = null,
            to = SchemeStatSak.EventScreen.FAST_SILENT_AUTH_SUCCESS,
            fields = null,
        )
    }
}
