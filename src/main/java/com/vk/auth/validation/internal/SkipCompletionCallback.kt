/*
 * Stateless singleton function that tells one auth callback its phone validation completed as
 * skipped, passed to AuthLib.forEachCallback.
 */
package com.vk.auth.validation.internal

import com.vk.auth.main.AuthCallback
import com.vk.auth.validation.VkPhoneValidationCompleteResult

internal class SkipCompletionCallback private constructor() : (AuthCallback) -> Unit {

    override fun invoke(callback: AuthCallback) {
        callback.onPhoneValidationCompleted(VkPhoneValidationCompleteResult.Skip)
    }

    companion object {

        val INSTANCE = SkipCompletionCallback()
    }
}
