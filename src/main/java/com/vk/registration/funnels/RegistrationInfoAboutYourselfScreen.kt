/*
 * Invoking it passes REGISTRATION_INFO_ABOUT_YOURSELF and the field items captured at
 * construction, possibly null, to RegistrationFunnel.openScreen.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal class RegistrationInfoAboutYourselfScreen(val fieldItems: ArrayList<SchemeStatSak.RegistrationFieldItem>?) :
    Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(SchemeStatSak.EventScreen.REGISTRATION_INFO_ABOUT_YOURSELF, fieldItems)
    }
}
