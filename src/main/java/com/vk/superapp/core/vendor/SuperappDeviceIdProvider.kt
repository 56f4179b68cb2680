package com.vk.superapp.core.vendor

/**
 * A device maker's way of telling the device's id.
 */
interface SuperappDeviceIdProvider {
    fun getDeviceId(): String?
}
