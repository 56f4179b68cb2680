/*
 * Invoking it passes CONSENT_SCREEN with null fields to RegistrationFunnel.openScreen and holds no
 * state.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object ConsentScreen : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(SchemeStatSak.EventScreen.CONSENT_SCREEN, null)
    }
}
