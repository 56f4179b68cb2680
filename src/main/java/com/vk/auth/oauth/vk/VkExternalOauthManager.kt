/*
 * Drives the external VK OAuth flow from the calling activity. startAuth launches
 * VkExternalOauthActivity with the fixed request code 2324, and onActivityResult unpacks the
 * returned intent only when the code, the result and the data all match.
 * getExternalAuthResultIntent parses the JSON in the redirect's payload query parameter. It checks
 * the state and uuid against the values stored at start, then packs Invalid, Fail or Success into
 * an intent. The redirect URL override is process-wide state held in this object.
 */
package com.vk.auth.oauth.vk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.toUserId
import com.vk.superapp.bridges.superappLinksBridge
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

object VkExternalOauthManager {

    /**
     * Null until overrideExternalRedirectUrl is called; after that it replaces the string
     * resource.
     */
    private var externalRedirectUrl: String? = null

    fun getVkExternalRedirectUrl(context: Context) = externalRedirectUrl ?: context.getString(R.string.vk_external_oauth_redirect_url)

    fun startAuth(activity: Activity, params: VkExternalOauthStartParams) {
        VkExternalOauthActivity.startForResult(activity, params, 2324)
    }

    /**
     * A wrong request code, a non-OK result or missing data each yields Invalid.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): VkExternalOauthResult = when {
        requestCode != 2324 -> VkExternalOauthResult.Invalid
        resultCode != Activity.RESULT_OK -> VkExternalOauthResult.Invalid
        data == null -> VkExternalOauthResult.Invalid
        else -> VkExternalOauthResult.unpackFromIntent(data)
    }

    fun overrideExternalRedirectUrl(redirectUrl: String) {
        externalRedirectUrl = redirectUrl
    }

    /**
     * With openInApp true, the result is false when startActivity throws, for example when no app
     * handles the URI. Otherwise the bridge is used and true is always returned.
     */
    internal fun startVkAuth(activity: Activity, uri: Uri, openInApp: Boolean): Boolean = if (openInApp) {
        kotlin.runCatching {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, uri)
            )
        }.isSuccess
    } else {
        superappLinksBridge.openUri(activity, uri)
        true
    }

    internal fun getExternalAuthResultIntent(
        redirectUri: Uri?,
        realUuid: String?,
        realCodeVerifier: String?,
        realState: String?
    ): Intent = run {
        if (redirectUri == null) {
            return@run VkExternalOauthResult.packToIntent(VkExternalOauthResult.Invalid)
        }
        // A missing payload becomes an empty string, which fails parsing below and yields Invalid.
        val redirectPayload = redirectUri.getQueryParameter(QUERY_PAYLOAD).orEmpty()

        val jsonObject = try {
            JSONObject(redirectPayload)
        } catch (ex: JSONException) {
            return@run VkExternalOauthResult.packToIntent(VkExternalOauthResult.Invalid)
        }

        // optString returns an empty string for a missing key, so an absent uuid never equals a
        // null realUuid.
        val uuid = jsonObject.optString("uuid")
        val ttlSec = jsonObject.optLong("ttl", 0)
        val token = jsonObject.optString("token")
        val user = jsonObject.optJSONObject("user")
        val oauth = jsonObject.optJSONObject("oauth")

        val oauthCode = oauth?.optString("code").orEmpty()
        val oauthState = oauth?.optString("state").orEmpty()

        // For example, a ttl of 3600 gives now plus 3,600,000 ms; a ttl of zero, a negative ttl or
        // a missing ttl gives -1.
        val tokenTtl = if (ttlSec > 0) System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(ttlSec) else -1

        // The state is checked only when an oauth object is present; a null realState is compared
        // as an empty string.
        if (oauth != null && oauthState != realState.orEmpty()) {
            return@run VkExternalOauthResult.packToIntent(VkExternalOauthResult.Fail("invalid_state"))
        }

        if (uuid != realUuid) {
            return@run VkExternalOauthResult.packToIntent(VkExternalOauthResult.Fail("invalid_uuid"))
        }

        VkExternalOauthResult.packToIntent(
            VkExternalOauthResult.Success(
                token = token,
                uuid = uuid,
                expireTime = tokenTtl,
                userId = user?.optLong("id")?.toUserId() ?: UserId.DEFAULT,
                firstName = user?.optString("first_name").orEmpty(),
                lastName = user?.optString("last_name").orEmpty(),
                avatar = user?.optString("avatar"),
                phone = user?.optString("phone"),
                oauth = oauth?.let {
                    // The code verifier comes from the value stored at start, not from the
                    // payload.
                    VkExternalOauthResult.OAuth(
                        code = oauthCode,
                        state = oauthState,
                        codeVerifier = realCodeVerifier.orEmpty()
                    )
                }
            )
        )
    }

    private const val QUERY_PAYLOAD = "payload"
}
