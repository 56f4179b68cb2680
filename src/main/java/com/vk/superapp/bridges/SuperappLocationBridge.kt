package com.vk.superapp.bridges

import android.content.Context
import android.location.Location
import io.reactivex.rxjava3.core.Observable

/**
 * Where the device is, for the mini apps that ask.
 */
interface SuperappLocationBridge {
    fun isLocationEnabled(context: Context): Boolean

    fun getCurrentLocationHighAccuracy(context: Context): Observable<Location>

    /**
     * The best location found within [timeoutMs].
     */
    fun getCurrentLocationHighAccuracyFast(context: Context, timeoutMs: Long): Observable<Location>
}
