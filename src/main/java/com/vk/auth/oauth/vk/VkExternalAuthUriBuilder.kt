package com.vk.auth.oauth.vk

import android.net.Uri

/**
 * Builds the URI of the external VK sign-in: the page of the remote config's template (web) or
 * the VK app's sign-in (app), with the uuid the result must carry, the redirect url and, in code
 * flow, the state and PKCE challenge.
 */
internal class VkExternalAuthUriBuilder {

    private val params = LinkedHashMap<String, String>()
    private var codeFlow = false

    fun uuid(uuid: String) = apply { params["uuid"] = uuid }

    fun redirectUrl(redirectUrl: String) = apply { params["redirect_uri"] = redirectUrl }

    fun activateCodeFlow() = apply { codeFlow = true }

    fun state(state: String) = apply { params["state"] = state }

    fun codeChallenge(codeChallenge: String) = apply {
        params["code_challenge"] = codeChallenge
        params["code_challenge_method"] = "s256"
    }

    fun action(action: String) = apply { params["action"] = action }

    fun buildForWeb(url: String): Uri = build(Uri.parse(url).buildUpon())

    fun buildForApp(packageName: String): Uri =
        build(Uri.Builder().scheme("vkexternalauth").authority("authorize").appendQueryParameter("package", packageName))

    private fun build(builder: Uri.Builder): Uri {
        builder.appendQueryParameter("response_type", if (codeFlow) "code" else "silent_token")
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build()
    }
}
