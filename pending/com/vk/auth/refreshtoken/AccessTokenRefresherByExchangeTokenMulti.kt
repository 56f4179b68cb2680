/*
 * Refreshes access tokens for every stored account that holds an exchange token, in one batched
 * request. refresh collects the (user id, exchange token) pairs from the repository and sends only
 * the tokens. It retries with exponential backoff and blocks for the response. Successes become
 * access tokens, and failures are mapped back to user ids by their position in the sent list. Any
 * Exception raised inside refresh is rethrown wrapped in UnableToRefreshAccessTokenException.
 */
package com.vk.auth.refreshtoken

import com.vk.api.sdk.AccessTokenRefresher
import com.vk.api.sdk.exceptions.UnableToRefreshAccessTokenException
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.multiaccount.asVkAccessToken
import com.vk.backoff.retryWithExponentialBackoff
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeToken
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.bridges.superappAuth

@Suppress("unused")
class AccessTokenRefresherByExchangeTokenMulti(
    private val currentUidProvider: () -> UserId = { superappAuth.getAuth().userId }
) : AccessTokenRefresher {

    override fun refresh(): AccessTokenRefresher.RefreshResult {
        try {
            // Only pairs that actually hold an exchange token are sent for refresh
            val exchangeTokens = AuthLibBridge.exchangeTokenRepository?.getExchangeTokens()
                ?.mapTo(arrayListOf()) { pair ->
                    if (pair.second == null) return@mapTo null
                    // The cast only narrows the nullable token type, since pairs with a null token
                    // were mapped to null just above and are dropped by filterNotNull.
                    @Suppress("UNCHECKED_CAST")
                    pair as Pair<UserId, String>
                }?.filterNotNull()
                ?.takeIf { it.isNotEmpty() }

            // A missing repository or a list with no usable token ends here; this exception is
            // caught below and rewrapped, keeping its critical flag.
            if (exchangeTokens == null) {
                throw UnableToRefreshAccessTokenException(
                    isCritical = true,
                    uid = currentUidProvider.invoke(),
                    message = "Unable to refresh access token: exchange token is null or empty"
                )
            }
            val response = superappApi.auth.refreshTokens(exchangeTokens.map { it.second }, AuthByExchangeToken.Initiator.EXPIRED_TOKEN)
                .retryWithExponentialBackoff()
                .blockingGet()

            val successAccounts = response.success.sortedBy { it.index }.asVkAccessToken()
            // Error indexes point into exchangeTokens, in the order the tokens were sent: with
            // tokens sent for users A, B and C, an error at index 1 marks B's user id as critical.
            val errorAccounts = response.errors.map { errorDto ->
                exchangeTokens[errorDto.index].first
            }

            return AccessTokenRefresher.RefreshResult(
                passedTokens =  successAccounts,
                criticalTokens = errorAccounts
            )
        } catch (e: Exception) {
            // The failure is critical when the exchange token or request was rejected, or when a
            // wrapped refresh exception was already critical; the uid reported is always the
            // current user's, even in this batched case.
            throw UnableToRefreshAccessTokenException(
                isCritical = (e is AuthException.ExchangeTokenException) ||
                        (e is AuthException.InvalidRequestException) ||
                        (e as? UnableToRefreshAccessTokenException)?.isCritical ?: false,
                uid = currentUidProvider.invoke(),
                message = e.message,
                cause = e,
            )
        }
    }
}
