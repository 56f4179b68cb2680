/*
 * Captcha events: a submitted, possibly null value, or a screen view.
 */
package com.vk.auth.main

sealed class ValidationEvent {
    class CaptchaSubmit(val value: String?) : ValidationEvent()
    object CaptchaScreenView : ValidationEvent()
}
