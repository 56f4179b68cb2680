/*
 * Invoking it passes REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD and the field items captured at
 * construction, which may be null, to RegistrationFunnel.openScreen.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal class ExistentAccountNoPasswordScreen(val fieldItems: ArrayList<SchemeStatSak.RegistrationFieldItem>?) : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(
            SchemeStatSak.EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD,
            fieldItems
        )
    }
}
