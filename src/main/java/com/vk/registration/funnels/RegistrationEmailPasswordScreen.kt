/*
 * Invoking it passes REGISTRATION_EMAIL_PASSWORD and the field items captured at construction,
 * possibly null, to RegistrationFunnel.openScreen.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal class RegistrationEmailPasswordScreen(val fieldItems: ArrayList<SchemeStatSak.RegistrationFieldItem>?) :
    Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(SchemeStatSak.EventScreen.REGISTRATION_EMAIL_PASSWORD, fieldItems)
    }
}
