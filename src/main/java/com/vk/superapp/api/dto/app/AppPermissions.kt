package com.vk.superapp.api.dto.app

import com.vk.superapp.api.dto.auth.VkAuthAppScope

/**
 * What an app may do on the device, and its terms and privacy policy.
 */
data class AppPermissions(
    val vkConnectPermissions: List<VkAuthAppScope>?,
    val termsLink: String?,
    val privacyPolicyLink: String?
)
