package com.vk.superapp.bridges

import android.content.Context

/**
 * The bidding an ad request is made with.
 */
interface AdvertisementMediation {
    var facebookBidderToken: String?

    fun load(context: Context, resultListener: (String) -> Unit)
}
