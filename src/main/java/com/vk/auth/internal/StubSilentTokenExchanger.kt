package com.vk.auth.internal

import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.auth.main.VkSilentTokenExchanger
import com.vk.silentauth.SilentAuthInfo

/**
 * The exchanger of the code flow, where the service exchanges the code itself: the SDK has no
 * token of its own to give, so an exchange through it fails.
 */
internal class StubSilentTokenExchanger : VkSilentTokenExchanger() {

    override fun exchangeSilentToken(
        user: SilentAuthInfo,
        modifiedUser: VkFastLoginModifiedUser?,
        source: SilentAuthSource
    ): Result {
        throw UnsupportedOperationException("The code flow exchanges no silent token")
    }
}
