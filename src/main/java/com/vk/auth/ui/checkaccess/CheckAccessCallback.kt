package com.vk.auth.ui.checkaccess

import com.vk.auth.main.AuthCallback
import com.vk.superapp.api.dto.auth.CheckAccessResponse

/**
 * Tells an auth callback that the access check passed, with the token it gave.
 */
internal class CheckAccessCallback(private val response: CheckAccessResponse) : (AuthCallback) -> Unit {
    override fun invoke(callback: AuthCallback) {
        callback.onCheckAccessSuccess(response.token)
    }
}
