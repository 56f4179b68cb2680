package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

/** Back actions: a return from the screen to the previous one. */
internal object ReturnFromRegistrationEmailPassword : Function0<Unit> {
    override fun invoke() = RegistrationFunnelsTracker.onScreenReturn(SchemeStatSak.EventScreen.REGISTRATION_EMAIL_PASSWORD, null)
}

internal object ReturnFromRegistrationSatPasswordAction : Function0<Unit> {
    override fun invoke() = RegistrationFunnelsTracker.onScreenReturn(SchemeStatSak.EventScreen.LK_PASSWORD, null)
}

internal object ReturnFromPartialExpandEnterPasswordAction : Function0<Unit> {
    override fun invoke() = RegistrationFunnelsTracker.onScreenReturn(SchemeStatSak.EventScreen.PARTIAL_EXPAND_ENTER_PASSWORD, null)
}

internal object ReturnFromPartialSilentExpandPasswordAction : Function0<Unit> {
    override fun invoke() = RegistrationFunnelsTracker.onScreenReturn(SchemeStatSak.EventScreen.PARTIAL_SILENT_EXPAND_PASSWORD, null)
}

internal object ReturnFromVerificationBusyNumberAction : Function0<Unit> {
    override fun invoke() = RegistrationFunnelsTracker.onScreenReturn(SchemeStatSak.EventScreen.VERIFICATION_BUSY_NUMBER, null)
}

internal object ReturnFromConsentScreenAction : Function0<Unit> {
    override fun invoke() = RegistrationFunnelsTracker.onScreenReturn(SchemeStatSak.EventScreen.CONSENT_SCREEN, null)
}

/** The return from the captcha; the scheme has no field for whether it was filled, so that stays unsent. */
internal class CaptchaFilledFlag(val isFilled: Boolean) : Function0<Unit> {
    override fun invoke() = RegistrationFunnelsTracker.onScreenReturn(SchemeStatSak.EventScreen.CAPTCHA, null)
}
