/*
 * Turns the result of an additional OAuth auth stream into a notice for every registered AuthLib
 * callback: Error on onError, Success on each onNext.
 */
package com.vk.auth.oauth

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.oauth.model.AdditionalOauthAuthResult
import io.reactivex.rxjava3.observers.DisposableObserver

internal class AdditionalOAuthAuthObserver : DisposableObserver<AuthResult>() {

    override fun onError(e: Throwable) {
        AuthLib.forEachCallback {
            it.onAdditionalOAuthAuth(AdditionalOauthAuthResult.Error)
        }
    }

    override fun onNext(t: AuthResult) {
        AuthLib.forEachCallback {
            it.onAdditionalOAuthAuth(AdditionalOauthAuthResult.Success)
        }
    }

    /**
     * Completion notifies nobody, so only onNext or onError reach callbacks.
     */
    override fun onComplete() = Unit
}
