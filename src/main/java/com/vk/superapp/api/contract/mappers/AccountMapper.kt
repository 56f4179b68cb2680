package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.account.dto.AccountCheckPasswordResponseDto
import com.vk.api.generated.account.dto.AccountGetProfileNavigationInfoResponseDto
import com.vk.api.generated.account.dto.AccountGetProfileShortInfoResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.api.generated.auth.dto.AuthInitPasswordCheckResponseDto
import com.vk.superapp.api.dto.account.AccountAnonymousFeature
import com.vk.superapp.api.dto.account.AccountAnonymousToggles
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.superapp.api.dto.account.ProfileNavigationInfo
import com.vk.superapp.api.dto.account.ProfileShortInfo
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse

/**
 * Turns the account methods' answers into the superapp's account models.
 */
class AccountMapper {

    fun mapToAccountCheckPasswordResponse(from: AccountCheckPasswordResponseDto) = AccountCheckPasswordResponse(
        securityLevel = AccountCheckPasswordResponse.SecurityLevel.parse(from.securityLevel),
        securityMessage = from.securityMessage
    )

    fun mapToAccountAnonymousToggles(from: AccountGetTogglesResponseDto) = AccountAnonymousToggles(
        version = from.version ?: 0,
        toggles = from.toggles.orEmpty().map { AccountAnonymousFeature(it.name, it.enabled, it.value) }
    )

    fun mapToInitPasswordCheckResponse(from: AuthInitPasswordCheckResponseDto) =
        InitPasswordCheckResponse(flow = InitPasswordCheckResponse.Flow.find(from.accessFactor))

    fun mapToProfileShortInfo(from: AccountGetProfileShortInfoResponseDto) = ProfileShortInfo(
        firstName = from.firstName,
        lastName = from.lastName,
        phone = from.phone,
        photo200 = from.photo200,
        email = from.email,
        userHash = from.userHash,
        payload = from.tokenPayload?.let { ProfileShortInfo.Payload(appId = it.appId, userId = it.userId) }
    )

    fun mapToProfileNavigationInfo(from: AccountGetProfileNavigationInfoResponseDto) = ProfileNavigationInfo(
        profileShortInfo = mapToProfileShortInfo(from.profile),
        vkPayNavigationInfo = ProfileNavigationInfo.VkPayNavigationInfo(
            type = ProfileNavigationInfo.Type.values().firstOrNull { it.name.equals(from.vkPay?.type, true) }
                ?: ProfileNavigationInfo.Type.OPEN,
            isEnabled = from.vkPay?.isEnabled ?: false,
            cardDigits = from.vkPay?.cardDigits.orEmpty()
        ),
        vkComboNavigationInfo = ProfileNavigationInfo.VkComboNavigationInfo(
            isShow = from.vkCombo?.isShow ?: false,
            isEnabled = from.vkCombo?.isEnabled ?: false
        ),
        securityInfo = ProfileNavigationInfo.SecurityInfo.values().firstOrNull { it.name.equals(from.securityInfo, true) }
            ?: ProfileNavigationInfo.SecurityInfo.NO_STATUS
    )
}
