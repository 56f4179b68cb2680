/*
 * Classifies VK API failures by numeric code and subcode, and collects the exchange tokens of
 * stored users.
 */
package com.vk.auth.utils

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.internal.AuthLibBridge

val VKApiExecutionException.isNoAvailableValidateWays: Boolean get() = code == 5 && subcode == 1192

val VKApiExecutionException.isCodeIncorrectException: Boolean get() = code == 1110

val VKApiExecutionException.isFloodError: Boolean get() = code == 103 || code == 1112 || code == 9

val VKApiExecutionException.isExchangeTokenExpiredError: Boolean get() = code == 3

/**
 * Works on any Throwable: anything that is not a VKApiExecutionException yields false, otherwise
 * the code check above decides.
 */
val Throwable.isFloodError: Boolean
    get() = this is VKApiExecutionException && this.isFloodError

val Throwable.isTooOldError: Boolean
    get() = this is VKApiExecutionException && this.subcode == 1105

val Throwable.isTooYoungError: Boolean
    get() = this is VKApiExecutionException && this.subcode == 1106

internal fun AuthLibBridge.getExchangeTokens(context: Context, forMultiAccount: Boolean): List<String> {
    // Multi-account mode reads multiAccountUsersProvider, otherwise usersStore; a missing source
    // or a null result gives an empty list, and the tokens keep the users' order.
    val users = (if (forMultiAccount) multiAccountUsersProvider?.loadUsersSync(context) else usersStore?.loadUsersSync(context)) ?: emptyList()
    return users.map { it.exchangeToken }
}
