package com.vk.auth.api.models

import android.os.Parcelable
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

/**
 * A finished sign-in: the user's token and what came with it.
 */
@Parcelize
data class AuthResult(
    val accessToken: String,
    val secret: String?,
    val userId: UserId,
    val isService: Boolean = false,
    val expiresInSec: Int = 0,
    val webview: String = "",
    val refreshWebview: String = "",
    val webviewExpires: Int = 0,
    val refreshWebviewExpires: Int = 0,
    val authTarget: AuthTarget = AuthTarget(),
    val trustedHash: String? = null,
    val createdMs: Long = System.currentTimeMillis()
) : Parcelable {
    val uid: UserId get() = userId

    val expiresIn: Int get() = expiresInSec
}
