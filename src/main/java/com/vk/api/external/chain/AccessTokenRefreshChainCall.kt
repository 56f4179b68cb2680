/*
 * Wraps another chain call so that a missing or expired access token leads to a token refresh
 * instead of a failure. When a user is logged in but the executor holds no valid token, the
 * refresh action runs first and gets the wrapped chain and args. Otherwise the chain runs
 * directly. Only expiry errors are caught and sent to a forced refresh; every other error is
 * rethrown.
 */
package com.vk.api.external.chain

import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.ChainArgs
import com.vk.api.sdk.chain.ChainCall
import com.vk.api.sdk.chain.RetryChainCall
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.api.sdk.exceptions.VKApiExecutionException

class AccessTokenRefreshChainCall<T>(private val apiManager: VKApiManager, chain: ChainCall<out T>, retryCount: Int) : RetryChainCall<T>(apiManager, retryCount) {

    /**
     * Unchecked cast from the out-projected type, so the chain can be passed to refresh with type
     * T.
     */
    private val chain: ChainCall<T> = chain as ChainCall<T>

    override fun call(args: ChainArgs): T {
        // A negative limit fails before any call; a limit of zero still proceeds.
        if (retryLimit < 0) {
            throw VKApiException("Can't refresh token due to retry limit. Limit = $retryLimit")
        }
        try {
            if (!apiManager.executor.tokenContainsAndValid && apiManager.executor.isLoggedIn) {
                return apiManager.accessTokenRefreshActionInternal.refresh(chain, args)
            }
            return chain.call(args)
        } catch (e: VKApiExecutionException) {
            if (!e.isAccessTokenExpired) {
                // For a batched request, rethrow unless at least one sub-error reports expiry; a
                // null executeErrors list also rethrows, since the comparison is to false.
                if (!e.isMultiRequestError || e.executeErrors?.none { it.isAccessTokenExpired } != false) {
                    throw e
                }
            }
        } catch (e: VKWebAuthException) {
            if (!e.isAccessTokenExpired) {
                throw e
            }
        }
        // Reached only after an expiry error was caught, so the refresh action is forced before it
        // handles the same chain and args.
        apiManager.accessTokenRefreshActionInternal.activateForce()
        return apiManager.accessTokenRefreshActionInternal.refresh(chain, args)
    }
}
