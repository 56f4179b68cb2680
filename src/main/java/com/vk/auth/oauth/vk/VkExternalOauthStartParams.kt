/*
 * Inputs for starting an external OAuth flow: the target URI and the flow's identifiers.
 */
package com.vk.auth.oauth.vk

import android.net.Uri

data class VkExternalOauthStartParams(
    val uri: Uri,
    val openUriInApp: Boolean,
    val uuid: String,
    val codeVerifier: String,
    val state: String,
)
