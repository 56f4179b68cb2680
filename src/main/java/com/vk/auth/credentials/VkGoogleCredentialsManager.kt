/*
 * Implements the credentials manager on Google Play services' Credentials client (Smart Lock).
 * Each operation builds a fresh client, sends a request and finishes in a completion listener on
 * the returned Task. Loading and saving first try for a direct result. If the task fails with a
 * resolvable error, the system dialog is started with the caller's requestCode, so the answer
 * comes back through the host's activity result, where extractCredentialsFromActivityResult
 * decodes a picked credential. Other failures go to the fail listener, and loading also reports
 * suggestion and cancel events to the registration funnel.
 */
package com.vk.auth.credentials

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.core.utils.VKCLogger

class VkGoogleCredentialsManager(context: Context) : VkCredentialsManager {
    /**
     * Delete needs no screen, so only the application context is held at manager level; loaders
     * and savers use their own fragment or activity.
     */
    private val appContext = context.applicationContext

    override fun createLoader(fragment: Fragment): VkCredentialsManager.Loader = GoogleLoader(fragment)
    override fun createSaver(activity: Activity): VkCredentialsManager.Saver = GoogleSaver(activity)

    /**
     * Rebuilds a Credential with the same username and, when present, the password so the client
     * can match the stored entry; the outcome is only logged and never reaches the caller.
     */
    override fun delete(credentials: VkAuthCredentials) {
        val options = CredentialsOptions.Builder().build()
        val client = Credentials.getClient(appContext, options)
        val credentialBuilder = Credential.Builder(credentials.username)
        // A null or empty password is left unset, so the credential then carries only the id.
        if (!credentials.password.isNullOrEmpty()) {
            credentialBuilder.setPassword(credentials.password)
        }
        client.delete(credentialBuilder.build()).addOnCompleteListener(::logDeleteResult)
    }

    private fun logDeleteResult(response: Task<Void>) {
        if (response.isSuccessful) {
            VKCLogger.d("Smart lock: credential deleted")
        } else {
            VKCLogger.e("Smart lock: credential failed to delete", response.exception)
        }
    }

    /**
     * Starts any resolution from the fragment, so its result arrives in that fragment's
     * onActivityResult under the given requestCode.
     */
    private inner class GoogleLoader(private val fragment: Fragment) : VkCredentialsManager.Loader {

        override fun extractCredentialsFromActivityResult(data: Intent): VkAuthCredentials? {
            // The picked credential is carried under Credential.EXTRA_KEY; if that extra is
            // absent, null is returned.
            val credential: Credential? = data.getParcelableExtra(Credential.EXTRA_KEY)
            return if (credential != null) {
                // The credential id is used as the username.
                VkAuthCredentials(credential.id, credential.password)
            } else {
                null
            }
        }

        override fun showCredentialsSelector(
                requestCode: Int,
                credentialsSelectListener: (VkAuthCredentials) -> Unit,
                failListener: (Throwable?) -> Unit
        ) {
            // The suggestion event is sent before the request, so every attempt is counted even if
            // it later fails.
            RegistrationFunnel.onSmartLockUseSuggest()

            val options = CredentialsOptions.Builder().build()
            val client = Credentials.getClient(fragment.requireActivity(), options)
            // Only password credentials are requested; onLoadComplete runs once the Task
            // completes, successfully or not.
            client.request(CredentialRequest.Builder().setPasswordLoginSupported(true).build())
                    .addOnCompleteListener { onLoadComplete(credentialsSelectListener, failListener, requestCode, it) }
        }

        private fun onLoadComplete(
                credentialsSelectListener: (VkAuthCredentials) -> Unit,
                failListener: (Throwable?) -> Unit,
                requestCode: Int,
                response: Task<CredentialRequestResponse>
        ) {
            if (response.isSuccessful) {
                // A successful task carries a response, hence the non-null assertion.
                val credential = response.result!!.credential
                VKCLogger.d("Smart lock: credential load finished with success (${credential.id})")
                credentialsSelectListener.invoke(VkAuthCredentials(credential.id, credential.password))
            } else {
                VKCLogger.d("Smart lock: credential load failed (${response.exception})")
                val exception = response.exception
                // A resolvable failure is handed to the user through the system resolution dialog
                if (exception is ResolvableApiException) {
                    try {
                        // Starting the resolution can throw, for example
                        // IntentSender.SendIntentException, which is reported as a cancel below.
                        val intentSender = exception.resolution.intentSender
                        fragment.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
                    } catch (th: Throwable) {
                        RegistrationFunnel.onSmartLockUseCanceled()
                        failListener.invoke(th)
                    }
                } else {
                    // Non-resolvable failures, including a null exception, end the flow as
                    // cancelled.
                    RegistrationFunnel.onSmartLockUseCanceled()
                    failListener.invoke(exception)
                }
            }
        }
    }

    private inner class GoogleSaver(private val activity: Activity) : VkCredentialsManager.Saver {

        override fun saveCredentials(
                requestCode: Int,
                credentials: VkAuthCredentials,
                successListener: () -> Unit,
                failListener: (Throwable?) -> Unit
        ) {
            // Unlike delete and load, the save client is built with the save dialog force-enabled,
            // so the user can be asked to confirm in a system dialog.
            val options = CredentialsOptions.Builder().forceEnableSaveDialog().build()
            val client = Credentials.getClient(activity, options)
            val credentialBuilder = Credential.Builder(credentials.username)
            // As in delete, a null or empty password leaves only the id.
            if (!credentials.password.isNullOrEmpty()) {
                credentialBuilder.setPassword(credentials.password)
            }
            client.save(credentialBuilder.build()).addOnCompleteListener {
                onSaveComplete(successListener, failListener, requestCode, it)
            }
        }

        private fun onSaveComplete(
                successListener: () -> Unit,
                failListener: (Throwable?) -> Unit,
                requestCode: Int,
                response: Task<Void>
        ) {
            // Success here means the credential was stored without user interaction; when a
            // resolution dialog is shown instead, the outcome arrives through the activity result
            // and successListener is not called.
            if (response.isSuccessful) {
                VKCLogger.d("Smart lock: credential save finished with success")
                successListener.invoke()
            } else {
                val exception = response.exception
                // A resolvable failure is handed to the user through the system resolution dialog
                if (exception is ResolvableApiException) {
                    try {
                        val intentSender = exception.resolution.intentSender
                        // Started from the activity so its onActivityResult receives the
                        // requestCode.
                        activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
                    } catch (th: Throwable) {
                        // Unlike the loader, save failures send no funnel event.
                        failListener.invoke(th)
                    }
                } else {
                    failListener.invoke(exception)
                }
            }
        }
    }
}
