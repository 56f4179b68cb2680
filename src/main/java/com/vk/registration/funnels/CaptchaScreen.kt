/*
 * Invoking it passes only the CAPTCHA event screen to RegistrationFunnel.openScreen, with no field
 * list.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

internal object CaptchaScreen : Function0<Unit> {
    override fun invoke() {
        RegistrationFunnel.openScreen(SchemeStatSak.EventScreen.CAPTCHA)
    }
}
