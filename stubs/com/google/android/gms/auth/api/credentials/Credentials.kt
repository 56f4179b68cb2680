// Stand-in for Google's Credentials API (Smart Lock for Passwords, com.google.android.gms.auth.api.credentials),
// which play-services-auth no longer has (gone in 21.0) and no served version carries: only the
// members the sign-in SDK calls. A sign-in service: no saved credentials are kept, every request,
// save and delete fails as with no Google Play services, and the hint picker is an intent that no
// activity answers.
package com.google.android.gms.auth.api.credentials

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.parcelize.Parcelize

@Parcelize
class Credential(val id: String, val password: String?) : Parcelable {

    class Builder(private val id: String) {
        private var password: String? = null
        fun setPassword(password: String?) = apply { this.password = password }
        fun build() = Credential(id, password)
    }

    companion object {
        const val EXTRA_KEY = "com.google.android.gms.credentials.Credential"
    }
}

class CredentialRequest private constructor(val isPasswordLoginSupported: Boolean) {
    class Builder {
        private var passwordLoginSupported = false
        fun setPasswordLoginSupported(supported: Boolean) = apply { passwordLoginSupported = supported }
        fun build() = CredentialRequest(passwordLoginSupported)
    }
}

class CredentialRequestResponse(val credential: Credential)

class HintRequest private constructor(val isPhoneNumberIdentifierSupported: Boolean) {
    class Builder {
        private var phoneNumberIdentifierSupported = false
        fun setPhoneNumberIdentifierSupported(supported: Boolean) = apply { phoneNumberIdentifierSupported = supported }
        fun build() = HintRequest(phoneNumberIdentifierSupported)
    }
}

class CredentialsOptions private constructor(val isForceEnableSaveDialog: Boolean) {
    class Builder {
        private var forceEnableSaveDialog = false
        fun forceEnableSaveDialog() = apply { forceEnableSaveDialog = true }
        fun build() = CredentialsOptions(forceEnableSaveDialog)
    }
}

class CredentialsClient internal constructor(context: Context) {

    private val appContext = context.applicationContext

    fun request(request: CredentialRequest): Task<CredentialRequestResponse> = Tasks.forException(notConnected())

    fun save(credential: Credential): Task<Void> = Tasks.forException(notConnected())

    fun delete(credential: Credential): Task<Void> = Tasks.forException(notConnected())

    fun getHintPickerIntent(request: HintRequest): PendingIntent =
        PendingIntent.getActivity(appContext, 0, Intent(HINT_PICKER_ACTION), PendingIntent.FLAG_IMMUTABLE)

    private fun notConnected() = ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Play services are not available"))

    private companion object {
        const val HINT_PICKER_ACTION = "com.google.android.gms.auth.api.credentials.HINT_PICKER"
    }
}

object Credentials {
    @JvmStatic
    fun getClient(context: Context, options: CredentialsOptions): CredentialsClient = CredentialsClient(context)
}
