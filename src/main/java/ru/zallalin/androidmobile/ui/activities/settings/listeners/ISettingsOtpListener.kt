/*
 * Callback contract through which the settings OTP screens hand their server results to a host,
 * which then decides the next step of the email and phone change flows. Each step reports its own
 * response type, and the captcha and close paths sit beside the confirm steps.
 */
package ru.zallalin.androidmobile.ui.activities.settings.listeners

import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.models.api_models.EmailCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.PhoneCodeConfirmData
import ru.zallalin.androidmobile.models.api_models.auth.ResponseAuthEmail
import ru.zallalin.androidmobile.models.api_models.change_data_user.ResponseAuthPhoneSet
import ru.zallalin.androidmobile.models.api_models.otp_change_email_phone.ResponseAuthChangeToken
import ru.zallalin.androidmobile.ui.activities.auth_purchase.listeners.ICloseListener

/**
 * Extends ICloseListener, so any host must also implement its members.
 */
interface ISettingsOtpListener : ICloseListener {

    fun onEmailConfirmClick(data: ResponseAuthEmail?)

    fun onOldPhoneConfirm(data: PhoneCodeConfirmData?)

    fun onOldEmailVerification(data: ResponseAuthEmail?)

    fun onOldEmailConfirm(data: EmailCodeConfirmData?)

    fun onNewPhone(data: ResponseAuthChangeToken?)

    /**
     * The confirm data and the auth token arrive as separate nullable arguments, and the host must
     * handle either being null.
     */
    fun onNewPhoneConfirm(data: PhoneCodeConfirmData?, authToken: String?)

    fun onNewEmail(data: ResponseAuthChangeToken?)

    fun onNewEmailConfirm(data: EmailCodeConfirmData?, authToken: String?)

    fun onNewEmailUnavailableEmail()

    /**
     * Called by OtpChangePhoneWelcomeUnavailableFragment when its main action succeeds.
     */
    fun onOldPhoneConfirmUnavailableEmail(data: PhoneCodeConfirmData?)

    /**
     * Passes the title, the error data and the response kind together, so the host can open a
     * captcha screen for a rejected request.
     */
    fun onOpenCaptchaScreen(title: String?, data: ErrorData?, response: EnumServerResponse?)

    fun onAddPhoneConfirm(data: ResponseAuthPhoneSet?, isOtherFlow: Boolean)

    fun onEmailAdded()

    fun onConfirmSuccess()
}
