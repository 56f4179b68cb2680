package com.vk.superapp.sessionmanagment.impl.data

import android.content.ContentValues
import android.database.Cursor
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import com.vk.superapp.sessionmanagment.api.domain.LongLiveSession
import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.Token
import com.vk.superapp.sessionmanagment.api.domain.UserData

/**
 * The key alias of a stored session: its table and user.
 */
internal fun LongLiveSession.alias(): String = "${toTableName()}_${userData.userId.value}"

internal fun LongLiveSession.toTableName(): String = when (this) {
    is Session.Authenticated.Exchange -> "sessions_exchange"
    else -> "sessions_authorized"
}

internal fun LongLiveSession.replaceToken(value: String): LongLiveSession = when (this) {
    is Session.Authorized -> copy(token = token.copy(value = value))
    is Session.Authenticated.Exchange -> copy(token = token.copy(value = value))
    else -> this
}

internal fun LongLiveSession.toContentValues(): ContentValues = ContentValues().apply {
    put("user_id", userData.userId.value)
    put("token_value", token.value)
    put("first_name", userData.firstName)
    put("last_name", userData.lastName)
    put("email", userData.email)
    put("phone", userData.phone)
    put("avatar", userData.avatar)
    put("profile_type", userData.profileType.code)
    if (this@toContentValues is Session.Authorized) {
        put("expires_in_sec", token.expiresInSec)
        put("created_ms", token.createdMs)
        put("webview_access_token", token.webviewToken?.webviewAccessToken)
        put("webview_refresh_token", token.webviewToken?.webviewRefreshToken)
        put("webview_expired", token.webviewToken?.webviewExpired)
        put("webview_refresh_token_expired", token.webviewToken?.webviewRefreshTokenExpired)
        put("user_state", userState.value)
    }
}

internal fun Cursor.toAccessToken(): Token.AccessToken {
    val webviewAccessToken = getStringOrNull("webview_access_token")
    val webviewToken = webviewAccessToken?.let {
        Token.AccessToken.WebviewToken(
            webviewAccessToken = it,
            webviewRefreshToken = getStringOrNull("webview_refresh_token").orEmpty(),
            webviewExpired = getInt(getColumnIndexOrThrow("webview_expired")),
            webviewRefreshTokenExpired = getInt(getColumnIndexOrThrow("webview_refresh_token_expired"))
        )
    }
    return Token.AccessToken(
        value = getString(getColumnIndexOrThrow("token_value")),
        expiresInSec = getInt(getColumnIndexOrThrow("expires_in_sec")),
        createdMs = getLong(getColumnIndexOrThrow("created_ms")),
        webviewToken = webviewToken
    )
}

internal fun Cursor.toUserData(): UserData = UserData(
    userId = UserId(getLong(getColumnIndexOrThrow("user_id"))),
    firstName = getStringOrNull("first_name"),
    lastName = getStringOrNull("last_name"),
    email = getStringOrNull("email"),
    phone = getStringOrNull("phone"),
    avatar = getStringOrNull("avatar"),
    profileType = AccountProfileType.findByCode(getInt(getColumnIndexOrThrow("profile_type"))) ?: AccountProfileType.NORMAL
)

private fun Cursor.getStringOrNull(column: String): String? {
    val index = getColumnIndexOrThrow(column)
    return if (isNull(index)) null else getString(index)
}

/**
 * The start of the stack trace, short enough for a stats event.
 */
internal fun partStackTrace(t: Throwable): String = t.stackTraceToString().take(1000)
