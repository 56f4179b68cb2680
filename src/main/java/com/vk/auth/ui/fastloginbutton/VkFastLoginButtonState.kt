/*
 * Button state: Unknown until a cache update stores LoadedSilentUser, whose user may still be
 * null.
 */
package com.vk.auth.ui.fastloginbutton

import com.vk.silentauth.SilentAuthInfo

internal sealed class VkFastLoginButtonState {

    object Unknown : VkFastLoginButtonState()

    data class LoadedSilentUser(
        val user: SilentAuthInfo?
    ) : VkFastLoginButtonState()

}
