/*
 * Turns SMS Retriever user-consent broadcasts into a six-digit code for a listener. On a
 * successful retrieval broadcast, the consent intent is handed to the listener with
 * SMS_CONSENT_REQUEST. The host is expected to launch that intent and pass the activity result
 * back into onActivityResult. That method extracts the message, reduces it to a code and reports
 * it.
 */
package ru.zallalin.androidmobile.ui.activities.auth_purchase.broadcast

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver : BroadcastReceiver() {

    interface SmsListener {
        fun onSmsReceived(message: String)
        fun onSmsTimeOut()
        fun onIntentReceive(intent: Intent?, codeIntentConsent: Int)
    }

    companion object {
        const val SMS_CONSENT_REQUEST = 666
    }

    private var listener: SmsListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras

            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            val consentInt = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
            // Only a SUCCESS status reaches the listener; every other status code ends here with
            // no callback.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> listener?.onIntentReceive(
                    consentInt, SMS_CONSENT_REQUEST
                )
            }
        }
    }

    fun setListener(listener: SmsListener) {
        this.listener = listener
    }

    /**
     * Acts only for SMS_CONSENT_REQUEST with RESULT_OK and non-null data; any other result
     * produces no callback.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SMS_CONSENT_REQUEST ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    var message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    message = parseOneTimeCode(message)
                    listener?.onSmsReceived(message)
                }
        }
    }

    // Keeps only the digits of the message; a valid code has exactly six of them
    private fun parseOneTimeCode(
        message: String?
    ): String {
        val code = message?.filter {
            it.isDigit()
        }
        // For example, "Code: 123-456" filters to "123456" and is returned, while "12345" or a
        // null message gives an empty string.
        return code?.takeIf {
            it.length == 6
        }.orEmpty()
    }
}
