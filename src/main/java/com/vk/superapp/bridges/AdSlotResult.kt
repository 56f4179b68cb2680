/*
 * A slot lookup either finds no slot or returns a slot id together with its ad type.
 */
package com.vk.superapp.bridges

import com.vk.superapp.api.dto.ad.AdvertisementType

sealed class AdSlotResult {
    object NoSlots : AdSlotResult()
    data class Id(val id: Int, val adType: AdvertisementType) : AdSlotResult()
}
