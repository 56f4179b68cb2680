/*
 * Passes the browser bridge's auth hooks through injected functions: auth data and credentials are
 * transformed after the parent bridge produces them, and the keep-alive flag is rewritten before
 * the parent's onAuth receives it. Each function defaults to an identity object, so an instance
 * built without them behaves like the parent bridge.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.bridges.dto.AuthData
import com.vk.superapp.browser.internal.delegates.VkUiView

open class JsVkOverridenAuthBridge internal constructor(
    presenter: VkUiView.Presenter?,
    private val authDataProvider: (AuthData) -> AuthData = AuthDataIdentity,
    private val authCredentialsProvider: (VkAuthCredentials) -> VkAuthCredentials = CredentialsIdentity,
    private val keepAliveProvider: (Boolean) -> Boolean = KeepAliveIdentity
) : JsVkBrowserBridge(presenter) {

    override fun getAuth(): AuthData = authDataProvider(super.getAuth())

    override fun getAuthCredentials(): VkAuthCredentials {
        return authCredentialsProvider(super.getAuthCredentials())
    }

    override fun onAuth(authResult: AuthResult, keepAlive: Boolean) {
        // Only the flag is rewritten; authResult reaches the parent unchanged.
        super.onAuth(authResult, keepAliveProvider(keepAlive))
    }

    private object AuthDataIdentity : (AuthData) -> AuthData {
        override fun invoke(p1: AuthData): AuthData = p1
    }

    private object CredentialsIdentity : (VkAuthCredentials) -> VkAuthCredentials {
        override fun invoke(p1: VkAuthCredentials): VkAuthCredentials = p1
    }

    private object KeepAliveIdentity : (Boolean) -> Boolean {
        override fun invoke(p1: Boolean): Boolean = p1
    }
}
