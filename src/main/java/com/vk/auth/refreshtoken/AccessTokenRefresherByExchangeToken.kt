/*
 * Refreshes the access token of the current user alone, by exchanging that user's stored exchange
 * token through a synchronous OAuth request. refresh looks up the pair whose user id matches
 * currentUidProvider. It then builds an AuthByExchangeToken call against the default OAuth domain,
 * using the app id from the provided API manager, and turns the reply into one passed
 * VKAccessToken. Both providers are lambdas invoked at each use rather than cached, so each call
 * reads them afresh.
 */
package com.vk.auth.refreshtoken

import com.vk.api.sdk.AccessTokenRefresher
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.exceptions.UnableToRefreshAccessTokenException
import com.vk.auth.internal.AuthLibBridge
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeToken
import com.vk.superapp.bridges.superappAuth

@Suppress("unused")
class AccessTokenRefresherByExchangeToken(
    private val apiManagerProvider: () -> VKApiManager = { SuperappApiCore.apiManager },
    private val currentUidProvider: () -> UserId = { superappAuth.getAuth().userId }
) : AccessTokenRefresher {

    override fun refresh(): AccessTokenRefresher.RefreshResult {
        try {
            val authTokens = AuthLibBridge.exchangeTokenRepository?.getExchangeTokens()
            // Only the first pair whose user id equals the current one is used; tokens stored for
            // other accounts are ignored here.
            val exchangeTokenPair = authTokens?.firstOrNull { pair ->
                pair.first == currentUidProvider.invoke()
            }
            val exchangeToken = exchangeTokenPair?.second
            // This covers a null repository, no matching pair and a null token alike; the
            // exception is caught below and rewrapped with its critical flag kept.
            if (exchangeToken == null) {
                throw UnableToRefreshAccessTokenException(
                    isCritical = true,
                    uid = currentUidProvider.invoke(),
                    message = "Unable to refresh access token: exchange token is null or empty"
                )
            }
            val anonymousToken = AuthByExchangeToken(
                oauthHost = VKApiConfig.DEFAULT_OAUTH_DOMAIN,
                userId = currentUidProvider.invoke(),
                exchangeToken = exchangeToken,
                clientId = apiManagerProvider.invoke().config.appId,
                initiator = AuthByExchangeToken.Initiator.TOKEN_EXPIRED
            ).execute(apiManagerProvider.invoke())
            // createdMs is stamped with the local clock after the request returns. No token is
            // ever listed as critical, because only one account is refreshed and any failure
            // throws instead.
            return AccessTokenRefresher.RefreshResult(
                passedTokens = listOf(
                    VKAccessToken(
                        userId = anonymousToken.uid,
                        token = anonymousToken.accessToken,
                        secret = anonymousToken.secret,
                        expiresInSec = anonymousToken.expiresIn,
                        createdMs = System.currentTimeMillis()
                    )
                ),
                criticalTokens = emptyList()
            )
        } catch (e: Exception) {
            // A rejected exchange token, an invalid request or an already critical wrapped refresh
            // exception make the failure critical; any other exception is rethrown as
            // non-critical.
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

    companion object {
        const val OAUTH_HOST_KEY = "oauthHost"
    }
}
