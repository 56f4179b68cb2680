package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.settings.dto.SettingsOAuthServicesResponseDto

class SettingsMapper {
    /**
     * Each outside sign-in service and whether it is linked to the account.
     */
    fun map(from: SettingsOAuthServicesResponseDto): Map<String, Boolean> =
        from.services.orEmpty().associate { it.service to (it.isActivated ?: false) }
}
