/*
 * Runs the external VK OAuth flow in its own activity. startForResult puts the start parameters
 * into the launch intent. handleStartAuth copies the uuid, code verifier and state into fields and
 * opens the OAuth URI. handleRedirectUri passes those fields and the redirect URI to
 * VkExternalOauthManager, which builds the result intent. The three fields are saved and restored
 * across recreation, so the redirect can still be checked against them afterwards.
 */
package com.vk.auth.oauth.vk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vk.api.sdk.ui.VKBaseAuthActivity

internal class VkExternalOauthActivity : VKBaseAuthActivity() {

    private var authUuid: String? = null
    private var authCodeVerifier: String? = null
    private var authState: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are restored before super.onCreate, so they are already set when base-class
        // handling runs inside it.
        authUuid = savedInstanceState?.getString(KEY_UUID)
        authCodeVerifier = savedInstanceState?.getString(KEY_CODE_VERIFIER)
        authState = savedInstanceState?.getString(KEY_STATE)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_UUID, authUuid)
        outState.putString(KEY_CODE_VERIFIER, authCodeVerifier)
        outState.putString(KEY_STATE, authState)
    }

    /**
     * Only intents built by startForResult carry this flag as true; a null intent or a missing
     * extra gives false.
     */
    override fun isIntentWithAuthRequest(intent: Intent?) = intent?.getBooleanExtra(KEY_START_AUTH, false) == true

    override fun handleStartAuth(oauthUri: Uri): Boolean {
        authUuid = intent?.getStringExtra(KEY_UUID)
        authCodeVerifier = intent?.getStringExtra(KEY_CODE_VERIFIER)
        authState = intent?.getStringExtra(KEY_STATE)
        // A missing extra or null intent falls back to false, which routes the URI through the
        // superapp links bridge instead of an ACTION_VIEW intent.
        val openInOtherApp = intent?.getBooleanExtra(KEY_OPEN_URI_IN_APP, false) ?: false
        return VkExternalOauthManager.startVkAuth(activity = this, uri = oauthUri, openInApp = openInOtherApp)
    }

    override fun handleRedirectUri(redirectUri: Uri?) = VkExternalOauthManager.getExternalAuthResultIntent(
        redirectUri = redirectUri,
        realUuid = authUuid,
        realCodeVerifier = authCodeVerifier,
        realState = authState
    )

    companion object {
        private const val KEY_START_AUTH = "startAuth"
        private const val KEY_OPEN_URI_IN_APP = "openUriInApp"
        private const val KEY_UUID = "uuid"
        private const val KEY_CODE_VERIFIER = "codeVerifier"
        private const val KEY_STATE = "state"

        // The manager calls this with request code 2324 and later accepts only that code in
        // onActivityResult.
        internal fun startForResult(activity: Activity, params: VkExternalOauthStartParams, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, VkExternalOauthActivity::class.java)
                    .putExtra(KEY_START_AUTH, true)
                    .putExtra(KEY_OPEN_URI_IN_APP, params.openUriInApp)
                    .putExtra(KEY_UUID, params.uuid)
                    .putExtra(KEY_CODE_VERIFIER, params.codeVerifier)
                    .putExtra(KEY_STATE, params.state)
                    .setData(params.uri),
                requestCode
            )
        }
    }
}
