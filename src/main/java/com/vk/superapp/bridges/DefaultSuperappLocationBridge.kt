package com.vk.superapp.bridges

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Reads the device's location from the system's location providers: the freshest fix any of them
 * has.
 */
class DefaultSuperappLocationBridge : SuperappLocationBridge {

    override fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.getProviders(true).isNotEmpty()
    }

    @SuppressLint("MissingPermission")
    override fun getCurrentLocationHighAccuracy(context: Context): Observable<Location> = Observable.fromCallable {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?: throw IllegalStateException("No location")
    }

    override fun getCurrentLocationHighAccuracyFast(context: Context, timeoutMs: Long): Observable<Location> =
        getCurrentLocationHighAccuracy(context).timeout(timeoutMs, TimeUnit.MILLISECONDS)
}
