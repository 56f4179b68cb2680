/*
 * Loads the user's short profile together with a superapp token (SAT) and validates that token,
 * trying once more with a forced new token when the API reports a SAT error. fetchProfileData gets
 * a token on the IO scheduler, then loads the profile with it, or loads user info without one if
 * the token is null. Each request that carries a token tells the token manager to invalidate it on
 * a SAT error, before the retry path asks for a new one.
 */
package com.vk.auth.passport

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.VkClientAuthLib
import com.vk.core.util.Optional
import com.vk.superapp.api.dto.auth.VkAuthValidateSuperappTokenResponse
import com.vk.superapp.bridges.getSuperappApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ProfileShortInfoWithSATProvider : VkPassportContract.ProfileProvider {
    private val superappTokenManager = VkClientAuthLib.superappTokenManager

    override fun getProfileShortInfo(): Single<VkPassportContract.ProfileProviderData> {
        // The first attempt passes false; only a SAT error leads to one more attempt with true.
        return fetchProfileData(false).onErrorResumeNext(::retryWithNewSat)
    }

    override fun validateSAT(data: VkPassportContract.ProfileProviderData): Single<Pair<VkAuthValidateSuperappTokenResponse, VkPassportContract.ProfileProviderData>> {
        val superappToken = data.superappToken
        // Without a token there is nothing to validate, so this fails at once without trying a new
        // token.
        if (superappToken == null) {
            return Single.error(IllegalStateException("SAT is null"))
        }
        return getSuperappApi()
            .auth
            .validateSuperappToken(superappToken)
            .invalidateOnSatError(superappToken)
            .map { response ->
                response to data
            }.onErrorResumeNext(::validateWithNewSat)
    }

    // On a SAT error, loads the profile again with a newly requested token
    private fun retryWithNewSat(e: Throwable): Single<out VkPassportContract.ProfileProviderData> {
        return if (e.isSATError()) {
            fetchProfileData(true)
        } else {
            Single.error(e)
        }
    }

    // On a SAT error, requests a new token and validates it instead
    private fun validateWithNewSat(e: Throwable): Single<Pair<VkAuthValidateSuperappTokenResponse, VkPassportContract.ProfileProviderData>> {
        return if (e.isSATError()) {
            fetchProfileData(true).flatMap { newData ->
                val superappToken = newData.superappToken
                // If the fresh fetch still has no token, the original SAT error is passed on.
                if (superappToken == null) {
                    Single.error(e)
                } else {
                    getSuperappApi()
                        .auth
                        .validateSuperappToken(superappToken)
                        .invalidateOnSatError(superappToken)
                        .map { response ->
                            response to newData
                        }
                }
            }
        } else {
            Single.error(e)
        }
    }

    companion object {
        /**
         * A SAT error is an API execution error with code 100 whose message contains "SAT"; the
         * retry paths pass every other failure on unchanged.
         */
        fun Throwable.isSATError(): Boolean {
            return this is VKApiExecutionException &&
                this.code == 100 &&
                this.errorMsg?.contains("SAT") == true
        }
    }

    private fun fetchProfileData(isRetry: Boolean): Single<VkPassportContract.ProfileProviderData> {
        return fetchSuperappToken(isRetry)
            .subscribeOn(Schedulers.io())
            .flatMap(::loadProfileForToken)
    }

    private fun fetchSuperappToken(forceNew: Boolean): Single<Optional<String>> {
        // fromCallable defers the token manager call until subscription, so subscribeOn in
        // fetchProfileData moves it onto the IO scheduler.
        return Single.fromCallable {
            Optional.of(superappTokenManager.getSuperappToken(forceNew))
        }
    }

    private fun loadProfileForToken(optional: Optional<String>): Single<VkPassportContract.ProfileProviderData> {
        val superappToken = optional.value
        val loadProfile = if (superappToken != null) {
            getSuperappApi()
                .account
                .sendGetProfileShortInfo(superappToken = superappToken)
                .invalidateOnSatError(superappToken)
        } else {
            // With no token the profile comes from the auth model instead, and the returned data
            // carries a null token, which validateSAT then rejects.
            VkClientAuthLib.authModel.loadUserInfo()
        }
        return loadProfile.map { profile ->
            VkPassportContract.ProfileProviderData(
                profileData = profile,
                superappToken = superappToken
            )
        }
    }

    private fun <T : Any> Single<T>.invalidateOnSatError(superappToken: String): Single<T> {
        return doOnError { error ->
            if (error.isSATError()) {
                superappTokenManager.onInvalidSuperappToken(superappToken)
            }
        }
    }
}
