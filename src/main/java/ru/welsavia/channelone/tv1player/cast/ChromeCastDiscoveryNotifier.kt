/*
 * Copies the service's current devices into a new list and hands it to the device-list listener,
 * if one is set.
 */
package ru.welsavia.channelone.tv1player.cast

import com.thirdegg.chromecast.api.v2.ChromeCast

internal suspend fun notifyDeviceListChanged(service: ChromeCastService) {
    service.onDeviceListChangedListener?.invoke(ArrayList<ChromeCast>().apply {
        service.devicesList.values.forEach { this.add(it) }
    })
}
