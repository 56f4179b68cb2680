/*
 * Reports an additional OAuth failure to a given callback, used when that flow starts without a
 * logged-in user.
 */
package com.vk.auth.main

import com.vk.auth.oauth.model.AdditionalOauthAuthResult

internal class AdditionalOauthErrorNotifier : (AuthCallback) -> Unit {

    override fun invoke(authCallback: AuthCallback) {
        authCallback.onAdditionalOAuthAuth(AdditionalOauthAuthResult.Error)
    }
}
