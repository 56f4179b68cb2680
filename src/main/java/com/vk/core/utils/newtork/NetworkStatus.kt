package com.vk.core.utils.newtork

/**
 * Whether the device has a network it can use.
 */
sealed class NetworkStatus {
    object Available : NetworkStatus()
    object Lost : NetworkStatus()
}
