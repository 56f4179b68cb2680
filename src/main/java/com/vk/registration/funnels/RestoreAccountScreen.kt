/*
 * Invoking it passes RESTORE_ACCOUNT and the field items captured at construction, possibly null,
 * to RegistrationFunnel.openScreen.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal class RestoreAccountScreen(val fieldItems: ArrayList<SchemeStatSak.RegistrationFieldItem>?) : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(SchemeStatSak.EventScreen.RESTORE_ACCOUNT, fieldItems)
    }
}
