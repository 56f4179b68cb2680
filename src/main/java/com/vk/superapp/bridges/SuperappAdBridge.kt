package com.vk.superapp.bridges

/**
 * Where the mini apps' ads come from.
 */
interface SuperappAdBridge {
    val waterfall: AdvertisementWaterfall

    val mediation: AdvertisementMediation
}
