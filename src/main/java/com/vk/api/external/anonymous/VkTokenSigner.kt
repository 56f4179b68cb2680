package com.vk.api.external.anonymous

import android.content.Context

/**
 * Gets the anonymous token signed by another app on the device; "" when none signs it.
 */
interface VkTokenSigner {
    fun signToken(context: Context): String
}
