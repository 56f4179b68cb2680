package com.vk.auth.validation

import com.vk.auth.VkValidatePhoneRouterInfo

/**
 * Goes on with a sign-in once its phone is to be confirmed.
 */
interface AuthAfterPhoneConfirmation {
    fun openAuthAfterPhoneConfirmation(data: VkValidatePhoneRouterInfo)
}
