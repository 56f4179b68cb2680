/*
 * Holds the settings of a location request, defaulting to the network provider and one update;
 * forSingleUpdate adds a 10 m minimum distance and a 1000 ms minimum interval.
 */
package com.vk.location.common

import android.location.LocationManager

/**
 * Location request configuration.
 */
internal class LocationRequestConfig {
    var provider: String = LocationManager.NETWORK_PROVIDER
    var numUpdates: Long = 1
    var minDistanceMeters: Float = 0f
    var minTimeMillis: Long = 0

    companion object Factory {
        /**
         * Creates a config for a single location update.
         */
        fun forSingleUpdate(): LocationRequestConfig {
            return LocationRequestConfig().apply {
                provider = LocationManager.NETWORK_PROVIDER
                numUpdates = 1
                minDistanceMeters = 10f
                minTimeMillis = 1000
            }
        }
    }
}
