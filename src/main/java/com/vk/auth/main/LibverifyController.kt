/*
 * Declares the operations through which a caller drives a phone verification flow: set a listener,
 * start with a phone number, pass in an entered code, ask for a resend or a call, and cancel or
 * confirm. DUMMY gives an implementation where every call has no effect.
 */
package com.vk.auth.main

import android.content.Context

interface LibverifyController {

    val codeLength: Int

    /**
     * The parameter is nullable, so null is an accepted argument.
     */
    fun setListener(listener: LibverifyListener?)
    fun setDisableSimDataSend(context: Context, disable: Boolean)

    /**
     * externalId may be null.
     */
    fun onStart(phoneWithCode: String, externalId: String?)
    fun onCancel()
    fun onConfirmed()

    fun onEnterSmsCode(code: String)
    fun onResendSms()
    fun onRequestIvrCall()
    fun onLogout()
    fun onLogin()

    fun isValidSmsCode(code: String): Boolean

    companion object {
        // No-op implementation
        val DUMMY: LibverifyController = object : LibverifyController {

            // Zero here means the stub has no fixed code length.
            override val codeLength: Int
                get() = 0

            override fun setListener(listener: LibverifyListener?) {}
            override fun setDisableSimDataSend(context: Context, disable: Boolean) {}

            override fun onStart(phoneWithCode: String, externalId: String?) {}
            override fun onCancel() {}
            override fun onConfirmed() {}

            override fun onEnterSmsCode(code: String) {}
            override fun onResendSms() {}
            override fun onRequestIvrCall() {}
            override fun onLogout() {}
            override fun onLogin() {}

            // Returns false for every input, so a caller using DUMMY never accepts a code.
            override fun isValidSmsCode(code: String) = false
        }
    }

}
