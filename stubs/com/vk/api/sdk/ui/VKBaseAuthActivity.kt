// Stand-in for VK's API SDK core (com.vk.api.sdk.ui): the activity that an OAuth flow in the
// browser returns to; it hands the result back to whoever started it and closes. A subclass says
// which intent starts the flow (isIntentWithAuthRequest), opens the OAuth page
// (handleStartAuth) and turns the redirect into the result (handleRedirectUri). Coming back to it
// without a redirect (the user left the page) cancels.
package com.vk.api.sdk.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

open class VKBaseAuthActivity : Activity() {

    private var authInProgress = false
    private var pausedSinceStart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authInProgress = savedInstanceState?.getBoolean(KEY_AUTH_IN_PROGRESS) ?: false
        val startUri = intent?.data
        when {
            authInProgress -> Unit
            isIntentWithAuthRequest(intent) && startUri != null -> {
                if (handleStartAuth(startUri)) {
                    authInProgress = true
                } else {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
            else -> handleRedirect(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleRedirect(intent)
    }

    override fun onPause() {
        super.onPause()
        pausedSinceStart = true
    }

    override fun onResume() {
        super.onResume()
        if (authInProgress && pausedSinceStart && !isFinishing) {
            authInProgress = false
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_AUTH_IN_PROGRESS, authInProgress)
    }

    private fun handleRedirect(intent: Intent?) {
        authInProgress = false
        val uri = intent?.data
        if (uri == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, handleRedirectUri(uri))
        }
        finish()
    }

    protected open fun isIntentWithAuthRequest(intent: Intent?): Boolean = false

    protected open fun handleStartAuth(oauthUri: Uri): Boolean = false

    protected open fun handleRedirectUri(redirectUri: Uri?): Intent = Intent().setData(redirectUri)

    private companion object {
        const val KEY_AUTH_IN_PROGRESS = "vk_auth_in_progress"
    }
}
