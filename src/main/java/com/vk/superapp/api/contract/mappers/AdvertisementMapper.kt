package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.apps.dto.AppsAdsSlotsDto
import com.vk.superapp.api.dto.app.AdvertisementConfig

/**
 * The ad slots mini apps may use.
 */
class AdvertisementMapper {
    fun mapToAdvertisementConfig(from: AppsAdsSlotsDto): AdvertisementConfig = AdvertisementConfig(
        from.slots.orEmpty().associate {
            it.slotId to AdvertisementConfig.SlotConfig(it.slotId, it.limitMs?.toLong() ?: 0L, it.timeoutMs?.toLong() ?: 0L)
        }
    )
}
