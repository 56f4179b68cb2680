/*
 * Converts the Wi-Fi IPv4 address, which WifiManager reports as an Int, into an InetAddress,
 * falling back to a fixed address when conversion fails.
 */
package ru.welsavia.channelone.tv1player.util

import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import java.net.InetAddress
import java.net.UnknownHostException

internal object NetworkUtils {

    const val USER_AGENT_HEADER = "User-Agent"

    fun getDeviceIpAddress(wifi: WifiManager): InetAddress {
        // This default is returned if getByAddress throws.
        var address: InetAddress = InetAddress.getByName("10.0.0.2")
        try {
            val wifiInfo: WifiInfo = wifi.connectionInfo
            val ip: Int = wifiInfo.ipAddress
            // The low byte comes first. For example, ip 0x0100A8C0 gives bytes C0, A8, 00, 01,
            // which is 192.168.0.1.
            val ipByteArray = byteArrayOf(
                (ip and 0xFF).toByte(), (ip shr 8 and 0xFF).toByte(),
                (ip shr 16 and 0xFF).toByte(), (ip shr 24 and 0xFF).toByte()
            )
            address = InetAddress.getByAddress(ipByteArray)
        } catch (ex: UnknownHostException) {
            ex.printStackTrace()
        }
        return address
    }
}
