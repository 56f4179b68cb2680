/*
 * Invoking it passes REGISTRATION_PASSWORD_ADD and the field items captured at construction,
 * possibly null, to RegistrationFunnel.openScreen.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal class RegistrationPasswordAddScreen(val fieldItems: ArrayList<SchemeStatSak.RegistrationFieldItem>?) :
    Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(SchemeStatSak.EventScreen.REGISTRATION_PASSWORD_ADD, fieldItems)
    }
}
