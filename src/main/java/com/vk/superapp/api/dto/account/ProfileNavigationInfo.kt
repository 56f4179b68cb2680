package com.vk.superapp.api.dto.account

/**
 * What the profile screen shows: the user, their VK Pay and VK Combo state and how safe the
 * account is.
 */
data class ProfileNavigationInfo(
    val profileShortInfo: ProfileShortInfo,
    val vkPayNavigationInfo: VkPayNavigationInfo,
    val vkComboNavigationInfo: VkComboNavigationInfo,
    val securityInfo: SecurityInfo
) {
    data class VkPayNavigationInfo(val type: Type, val isEnabled: Boolean, val cardDigits: String)

    data class VkComboNavigationInfo(val isShow: Boolean, val isEnabled: Boolean)

    enum class Type { OPEN, DIGITS, BALANCE }

    enum class SecurityInfo { NO_STATUS, NO_PHONE, HAS_WARNINGS, ALL_GOOD }
}
