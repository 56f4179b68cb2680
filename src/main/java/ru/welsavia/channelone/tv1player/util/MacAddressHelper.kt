package ru.welsavia.channelone.tv1player.util

import java.net.NetworkInterface

/**
 * The Wi-Fi MAC address for the trackers, read once at SDK init; null when the device hides it.
 */
internal object MacAddressHelper {
    private var macAddress: String? = null

    fun setupMacAddressString() {
        macAddress = try {
            NetworkInterface.getNetworkInterfaces()?.toList()
                ?.firstOrNull { it.name.equals(WIFI_INTERFACE, ignoreCase = true) }
                ?.hardwareAddress
                ?.joinToString(":") { String.format("%02X", it) }
        } catch (e: Exception) {
            Loggi.w("MAC_ADDRESS", "Cannot read mac address", e)
            null
        }
    }

    fun getMacAddress(): String? = macAddress

    private const val WIFI_INTERFACE = "wlan0"
}
