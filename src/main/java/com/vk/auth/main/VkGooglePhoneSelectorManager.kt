/*
 * Offers phone selection through the Google Play Services credential hint picker.
 * showPhoneSelector launches a picker limited to phone identifiers from the fragment. The choice
 * returns through the host's activity result for requestCode, and extractPhoneFromActivityResult
 * reads the chosen Credential's id as the phone number.
 */
package com.vk.auth.main

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.vk.superapp.core.utils.VKCLogger

internal class VkGooglePhoneSelectorManager(private val fragment: Fragment) : VkPhoneSelectorManager {

    override fun showPhoneSelector(requestCode: Int, phoneSelectListener: (String) -> Unit) {
        val options = CredentialsOptions.Builder().build()
        val credentialsClient: CredentialsClient = Credentials.getClient(fragment.requireContext(), options)
        val intent = credentialsClient.getHintPickerIntent(
            HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()
        )
        // Launch failures are only logged, so no activity result arrives for this requestCode.
        runCatching {
            fragment.startIntentSenderForResult(intent.intentSender, requestCode, null, 0, 0, 0, null)
        }.onFailure { VKCLogger.e(it) }
    }

    /**
     * Null when the result intent carries no Credential extra.
     */
    override fun extractPhoneFromActivityResult(data: Intent): String? =
        data.getParcelableExtra<Credential?>(Credential.EXTRA_KEY)?.id
}
