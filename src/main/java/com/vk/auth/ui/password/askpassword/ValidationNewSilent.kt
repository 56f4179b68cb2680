/*
 * An AskPasswordEvent whose only payload is an extended silent token.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken

class ValidationNewSilent(
    val authExtendedSilentToken: VkAuthExtendedSilentToken
): AskPasswordEvent()
