package com.vk.superapp

import com.vk.superapp.core.SuperappConfig

/**
 * The device maker's part of the config. This build bundles no maker's device-id service, so the
 * kit asks no vendor provider for the device's id.
 */
object SuperappVendorConfigFactory {
    fun getVendorConfig(): SuperappConfig.VendorConfig = SuperappConfig.VendorConfig(deviceIdProviders = emptyList())
}
