package com.vk.auth.handlers

import com.vk.auth.main.AuthStatSender

/**
 * Tells the service's statistics that a sign-in's phone check asked for a code (the code screen's
 * continue).
 */
internal class ValidatePhoneStartAction(private val authStatSender: AuthStatSender?) : () -> Unit {
    override fun invoke() {
        authStatSender?.onClick(AuthStatSender.Screen.PHONE_CODE, AuthStatSender.Status.LOGIN, AuthStatSender.Element.CONTINUE_BUTTON)
    }
}

/**
 * Tells the service's statistics that a sign-in's phone check answered (the code screen is next).
 */
internal class ValidatePhoneFinishAction(private val authStatSender: AuthStatSender?) : () -> Unit {
    override fun invoke() {
        authStatSender?.onScreenSuccess(AuthStatSender.Screen.PHONE_CODE)
    }
}
