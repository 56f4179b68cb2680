package com.vk.superapp.api.dto.app

/**
 * The ad slots mini apps may show ads in, by slot id.
 */
data class AdvertisementConfig(val slots: Map<Int, SlotConfig>) {

    /**
     * One slot: how long a banner may stay and how many ads it may show.
     */
    data class SlotConfig(
        val slotId: Int,
        val limitMs: Long,
        val timeoutMs: Long
    )
}
