package com.vk.auth.validation

import com.vk.auth.VkValidatePhoneRouterInfo

/** A router that carries on the sign-in once the phone is confirmed. */
interface AuthAfterPhoneConfirmation {
    fun openAuthAfterPhoneConfirmation(data: VkValidatePhoneRouterInfo)
}
