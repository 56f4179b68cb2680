/*
 * Holds back delivery of an auth or sign-up result to the activity while a credentials save prompt
 * is showing, and forwards them once that save succeeds, fails or returns through
 * onActivityResult. The savingStarted flag and the three pending fields are the shared state. They
 * are written to the instance Bundle so a prompt in progress survives activity recreation.
 * onCreate must run before onAuth, because it builds the saver; without a saver, every auth result
 * goes straight to the activity.
 */
package com.vk.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.vk.auth.api.models.AuthResult
import com.vk.auth.credentials.VkCredentialsManager
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.SignUpData
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.core.utils.VKCLogger

class CredentialsActivitySaverDelegate(
    private val activity: DefaultAuthActivity
) {

    /**
     * Null when AuthLibBridge returns no credentials manager; onAuth then skips saving entirely.
     */
    private var credentialsSaver: VkCredentialsManager.Saver? = null
    private var pendingAuthResult: AuthResult? = null
    private var pendingUserId: Long = 0L
    private var pendingSignUpData: SignUpData? = null
    /**
     * True from the moment a save prompt starts until one of the three completion paths resets it;
     * while true, onAuth ignores new results and onSignUp queues its data.
     */
    private var savingStarted: Boolean = false

    /**
     * Flushes the auth result first, then the sign-up data, and resets all pending state, but only
     * for the save request code.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SAVE_CREDENTIALS_REQUEST_CODE) {
            pendingAuthResult?.let { activity.onAuth(it) }
            pendingSignUpData?.let { activity.onSignUp(pendingUserId, it) }
            savingStarted = false
            pendingAuthResult = null
            pendingUserId = 0L
            pendingSignUpData = null
        }
        // Reports confirmed only for RESULT_OK; any other code, such as a cancel, is reported as
        // declined.
        if (resultCode == Activity.RESULT_OK) {
            RegistrationFunnel.onSmartLockSavingConfirmed()
        } else {
            RegistrationFunnel.onSmartLockSavingDeclined()
        }
    }

    fun onAuth(authResult: AuthResult) {
        // A second auth result during a pending save is dropped, so the first stored result is the
        // one delivered.
        if (savingStarted) return
        val saver = credentialsSaver
        val authCredentials = authResult.authCredentials
        // With no saver or no credentials in the result there is nothing to offer for saving, so
        // the result is forwarded at once and nothing is stored.
        if (saver == null || authCredentials == null) {
            activity.onAuth(authResult)
        } else {
            savingStarted = true
            pendingAuthResult = authResult
            RegistrationFunnel.onSmartLockSaveSuggest()
            saver.saveCredentials(
                SAVE_CREDENTIALS_REQUEST_CODE,
                authCredentials,
                {
                    // Success callback: same flush order and reset as onActivityResult, so queued
                    // sign-up data follows the auth result.
                    RegistrationFunnel.onSmartLockSavingConfirmed()
                    pendingAuthResult?.let { activity.onAuth(it) }
                    pendingSignUpData?.let { activity.onSignUp(pendingUserId, it) }
                    savingStarted = false
                    pendingAuthResult = null
                    pendingUserId = 0L
                    pendingSignUpData = null
                },
                {
                    // Failure callback logs the error, then still delivers the held results so the
                    // auth flow continues.
                    RegistrationFunnel.onSmartLockSavingDeclined()
                    VKCLogger.e(it)
                    pendingAuthResult?.let { activity.onAuth(it) }
                    pendingSignUpData?.let { activity.onSignUp(pendingUserId, it) }
                    savingStarted = false
                    pendingAuthResult = null
                    pendingUserId = 0L
                    pendingSignUpData = null
                }
            )
        }
    }

    fun onCreate(savedState: Bundle?) {
        val credentialsManager = AuthLibBridge.getCredentialsManager()
        credentialsSaver = credentialsManager?.createSaver(activity)
        // With a null Bundle every field falls back to its default: false, null, 0 and null.
        savingStarted = savedState?.getBoolean(savingStartedKey) ?: false
        pendingAuthResult = savedState?.getParcelable(authResultKey)
        pendingUserId = savedState?.getLong(userIdKey) ?: 0L
        pendingSignUpData = savedState?.getParcelable(signUpDataKey)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(savingStartedKey, savingStarted)
        outState.putParcelable(authResultKey, pendingAuthResult)
        outState.putLong(userIdKey, pendingUserId)
        outState.putParcelable(signUpDataKey, pendingSignUpData)
    }

    /**
     * During a save the sign-up data is only stored, and a later call overwrites it; otherwise it
     * is forwarded immediately and any stale pending data is cleared.
     */
    fun onSignUp(userId: Long, signUpData: SignUpData) {
        if (savingStarted) {
            pendingUserId = userId
            pendingSignUpData = signUpData
        } else {
            activity.onSignUp(userId, signUpData)
            pendingSignUpData = null
            pendingUserId = 0L
        }
    }

    companion object {
        private const val SAVE_CREDENTIALS_REQUEST_CODE = 13573
        private const val savingStartedKey = "CredentialsActivitySaverDelegate_savingStarted"
        private const val authResultKey = "CredentialsActivitySaverDelegate_authResult"
        private const val userIdKey = "CredentialsActivitySaverDelegate_userId"
        private const val signUpDataKey = "CredentialsActivitySaverDelegate_signUpData"
    }

}
