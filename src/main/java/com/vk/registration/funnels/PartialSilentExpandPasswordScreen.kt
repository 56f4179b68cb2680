/*
 * Invoking it passes PARTIAL_SILENT_EXPAND_PASSWORD to RegistrationFunnel.openScreen, setting the
 * named fields argument explicitly to null.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object PartialSilentExpandPasswordScreen : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(
            SchemeStatSak.EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD,
            fields = null,
        )
    }
}
