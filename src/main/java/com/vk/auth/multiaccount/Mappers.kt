/*
 * Converts account records between the session-manager Session.Authorized model,
 * VkAuthSyncManager.AuthDataInternal, AccountManagerData and the API SDK's VKAccessToken and
 * VKApiCredentials, with single and list forms of each. Conversions carry the token value, expiry
 * and creation time across. Fields a source cannot supply, such as the secret or profile details,
 * become null or fixed defaults, so round trips lose data.
 */
package com.vk.auth.multiaccount

import com.vk.api.generated.auth.dto.AuthRefreshTokenItemDto
import com.vk.api.sdk.VKApiCredentials
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.auth.accountmanager.AccountManagerData
import com.vk.auth.accountmanager.VkAuthSyncManager
import com.vk.auth.api.models.AuthResult
import com.vk.auth.api.models.AuthTarget
import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.Token
import com.vk.superapp.sessionmanagment.api.domain.UserData
import com.vk.superapp.sessionmanagment.api.domain.UserState

/**
 * Sessions carry no secret, so secret is null, username is the user id's toString() text, and
 * ordinal is whatever position the caller passes.
 */
internal fun Session.Authorized.asInternalData(
    trustedHash: String?,
    ordinal: Int
): VkAuthSyncManager.AuthDataInternal {
    return VkAuthSyncManager.AuthDataInternal(
        userId = userData.userId,
        accessToken = token.value,
        secret = null,
        username = userData.userId.toString(),
        expiresInSec = token.expiresInSec,
        createdMs = token.createdMs,
        trustedHash = trustedHash,
        ordinal = ordinal
    )
}

internal fun List<Session.Authorized>.asInternalData(trustedHash: String?): List<VkAuthSyncManager.AuthDataInternal> {
    // Ordinal follows list order: three sessions get ordinals 0, 1 and 2, all sharing the one
    // trustedHash.
    return mapIndexed { index, session -> session.asInternalData(trustedHash, index) }
}

internal fun VkAuthSyncManager.AuthDataInternal.asAccountManagerData(): AccountManagerData {
    // Arguments are positional, so this order must track AccountManagerData's constructor
    // parameters exactly.
    return AccountManagerData(
        userId,
        username,
        accessToken,
        secret,
        expiresInSec,
        trustedHash,
        createdMs,
        ordinal
    )
}

internal fun List<VkAuthSyncManager.AuthDataInternal>.asAccountManagerData(): List<AccountManagerData> {
    return map { it.asAccountManagerData() }
}

/**
 * Rebuilds a session from token data only: the secret is dropped, every profile field except the
 * user id is null, the profile type and the user state are NORMAL, and the token's fourth argument
 * is null.
 */
internal fun VkAuthSyncManager.AuthDataInternal.asAuthorizedSession(): Session.Authorized {
    return Session.Authorized(
        token = Token.AccessToken(
            accessToken,
            expiresInSec,
            createdMs,
            null
        ),
        userData = UserData(userId, null, null, null, null, null, AccountProfileType.NORMAL),
        userState = UserState.NORMAL
    )
}

internal fun List<VkAuthSyncManager.AuthDataInternal>.asAuthorizedSession(): List<Session.Authorized> {
    return map { it.asAuthorizedSession() }
}

/**
 * Same shape as the AuthDataInternal variant, but the user id comes from uid.
 */
internal fun AccountManagerData.asAuthorizedSession(): Session.Authorized {
    return Session.Authorized(
        token = Token.AccessToken(
            accessToken,
            expiresInSec,
            createdMs,
            null
        ),
        userData = UserData(uid, null, null, null, null, null, AccountProfileType.NORMAL),
        userState = UserState.NORMAL
    )
}

/**
 * A distinct name is required because a second List.asAuthorizedSession would erase to the same
 * JVM signature as the AuthDataInternal one.
 */
internal fun List<AccountManagerData>.asAuthorizedSessionAccountManager(): List<Session.Authorized> {
    return map { it.asAuthorizedSession() }
}

internal fun AccountManagerData.asVKAccessToken(): VKAccessToken {
    return VKAccessToken(
        userId = uid,
        token = accessToken,
        secret = secret,
        expiresInSec = expiresInSec,
        createdMs = createdMs
    )
}

internal fun VkAuthSyncManager.AuthDataInternal.asVKAccessToken(): VKAccessToken {
    return VKAccessToken(
        userId = userId,
        token = accessToken,
        secret = secret,
        expiresInSec = expiresInSec,
        createdMs = createdMs
    )
}

internal fun AccountManagerData.asCredentials(): VKApiCredentials {
    return VKApiCredentials(
        accessToken = accessToken,
        secret = secret,
        expiresInSec = expiresInSec,
        createdMs = createdMs,
        userId = uid
    )
}

/**
 * The session token holds no secret, so the credentials get a null secret.
 */
@Suppress("DEPRECATION")
internal fun Session.Authorized.asCredentials(): VKApiCredentials {
    return VKApiCredentials(
        accessToken = token.value,
        secret = null,
        expiresInSec = token.expiresInSec,
        createdMs = token.createdMs,
        userId = userData.userId
    )
}

internal fun List<VkAuthSyncManager.AuthDataInternal>.asVKAccessToken(): List<VKAccessToken> {
    return map { it.asVKAccessToken() }
}

internal fun List<Session.Authorized>.asCredentialsSessionAuthorized(): List<VKApiCredentials> {
    return map { it.asCredentials() }
}

internal fun List<AccountManagerData>.toVKAccessTokenAccountManager(): List<VKAccessToken> {
    return map { it.asVKAccessToken() }
}

internal fun List<AuthRefreshTokenItemDto>.asVkAccessToken(): List<VKAccessToken> {
    // A missing access token becomes an empty string and a missing expiry becomes 0; createdMs is
    // the clock reading when each item is converted.
    return map {
        VKAccessToken(
            userId = it.userId,
            token = it.accessToken.orEmpty(),
            secret = null,
            expiresInSec = it.expiresIn ?: 0,
            createdMs = System.currentTimeMillis()
        )
    }
}

@Suppress("DEPRECATION")
internal fun Session.Authorized.asAuthResult(): AuthResult {
    // Positional arguments are the access token, a null secret and the user id; an absent webview
    // token yields empty strings and 0 expiries, and the target is fixed to webview groups auth.
    return AuthResult(
        token.value,
        null,
        userData.userId,
        expiresInSec = token.expiresInSec,
        webview = token.webviewToken?.webviewAccessToken.orEmpty(),
        refreshWebview = token.webviewToken?.webviewRefreshToken.orEmpty(),
        webviewExpires = token.webviewToken?.webviewExpired ?: 0,
        refreshWebviewExpires = token.webviewToken?.webviewRefreshTokenExpired ?: 0,
        authTarget = AuthTarget(webviewGroupsAuth = true)
    )
}

internal fun List<AccountManagerData>.asCredentials(): List<VKApiCredentials> {
    return map { it.asCredentials() }
}
