/*
 * Sends a sid and a cancellation reason to auth.validatePhoneCancel, and expects no typed result.
 */
package com.vk.superapp.api.internal.requests.auth

import com.vk.superapp.api.internal.BaseAuthRequest

/**
 * auth.validatePhoneCancel
 */
class AuthValidatePhoneCancel(val sid: String, reason: Reason) : BaseAuthRequest<Void?>("auth.validatePhoneCancel") {
    init {
        addParam("sid", sid)
        addParam("reason", reason.reason)
    }

    /**
     * The request carries each constant's reason string, not the enum name, so BACK_BUTTON goes
     * out as "back_system_button".
     */
    enum class Reason(val reason: String) {
        CANCEL_BUTTON("cancel_button"),
        BACK_BUTTON("back_system_button"),
        OUTSIDE_TAP("outside_tap"),
        SUPPORT("support")
    }
}
