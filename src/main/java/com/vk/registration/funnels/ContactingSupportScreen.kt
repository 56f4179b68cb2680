/*
 * Invoking it passes CONTACTING_SUPPORT with null fields to RegistrationFunnel.openScreen and
 * holds no state.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object ContactingSupportScreen : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(SchemeStatSak.EventScreen.CONTACTING_SUPPORT, null)
    }
}
