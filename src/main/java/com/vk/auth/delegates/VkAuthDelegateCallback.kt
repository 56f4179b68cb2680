package com.vk.auth.delegates

import com.vk.auth.api.models.AuthResult

/**
 * Collback для колбэков, то есть получения результата односторону
 * (без дополнительных действий со стороны потребителя).
 */
interface VkAuthDelegateCallback {
    fun onSuccess(authResult: AuthResult)
    /**
     * A null throwable means failure without a cause, as when entering the password is cancelled.
     */
    fun onError(throwable: Throwable? = null)

    companion object {
        private val dummy = object : VkAuthDelegateCallback {
            override fun onSuccess(authResult: AuthResult) {
            }

            override fun onError(throwable: Throwable?) {
            }

        }

        // Shared no-op callback used as a default when the caller ignores the outcome.
        val DUMMY: VkAuthDelegateCallback
            get() = dummy
    }
}
