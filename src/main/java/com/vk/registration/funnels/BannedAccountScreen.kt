/*
 * Invoking it passes the BANNED_ACCOUNT event screen and the field items given at construction,
 * possibly null, to RegistrationFunnel.openScreen.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal class BannedAccountScreen(val fieldItems: ArrayList<SchemeStatSak.RegistrationFieldItem>?) : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(SchemeStatSak.EventScreen.BANNED_ACCOUNT, fieldItems)
    }
}
