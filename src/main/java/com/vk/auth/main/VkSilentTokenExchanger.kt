package com.vk.auth.main

import com.vk.silentauth.SilentAuthInfo

/**
 * The service's own step of the sign-in: it exchanges the user's silent token (with its uuid) on
 * its backend and gives back the token the service signs the user in with. It runs off the main
 * thread and may block; a failure is thrown.
 */
abstract class VkSilentTokenExchanger {

    @Throws(InterruptedException::class)
    abstract fun exchangeSilentToken(
        user: SilentAuthInfo,
        modifiedUser: VkFastLoginModifiedUser?,
        source: SilentAuthSource
    ): Result

    sealed class Result {
        data class Success(val userToken: String, val userId: Long) : Result()
    }
}
