/*
 * Two-state outcome, Success or Error, for an additional OAuth authorization.
 */
package com.vk.auth.oauth.model

sealed class AdditionalOauthAuthResult {
    object Success : AdditionalOauthAuthResult()
    object Error : AdditionalOauthAuthResult()
}
