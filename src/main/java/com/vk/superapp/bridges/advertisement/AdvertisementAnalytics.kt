package com.vk.superapp.bridges.advertisement

import com.vk.superapp.api.dto.ad.AdSlotSkipInfo

/**
 * What is reported of the ad being shown: the slots passed over for it.
 */
class AdvertisementAnalytics {

    var skippedSlots: Map<Int, AdSlotSkipInfo>? = null

    fun clear() {
        skippedSlots = null
    }
}
