package com.vk.superapp.api.dto.ad

/**
 * An ad slot passed over, and why.
 */
data class AdSlotSkipInfo(val slotId: Int, val reason: String)
