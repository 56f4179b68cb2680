package com.vk.superapp.api.dto.auth

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * The account an exchange token signs in to, with the user's other profiles.
 */
data class VkAuthExchangeLoginData(
    val firstName: String,
    val avatarUrl: String?,
    val exchangeToken: String,
    val fullName: String,
    val profileType: AccountProfileType = AccountProfileType.NORMAL,
    val additionalPersonal: List<AdditionalPersonalityData> = emptyList()
) {

    data class AdditionalPersonalityData(
        val profileId: UserId,
        val userName: String,
        val profileAvatar: String?,
        val exchangeToken: String,
        val profileType: AccountProfileType
    )

    companion object {
        /**
         * No account: nothing to sign in to.
         */
        val INVALID = VkAuthExchangeLoginData("", null, "", "")
    }
}
