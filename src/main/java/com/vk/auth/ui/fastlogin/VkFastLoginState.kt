package com.vk.auth.ui.fastlogin

import com.vk.auth.utils.VkAuthPhone

/** The fast-login screen's state, as far as its callbacks read it: the phone being entered. */
sealed class VkFastLoginState {

    data class EnterLogin(val phone: VkAuthPhone) : VkFastLoginState()
}
