package com.vk.superapp.bridges

import android.content.Context
import android.location.Location
import com.vk.location.common.LocationCommon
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

    /**
     * Like [getCurrentLocationHighAccuracyFast]; [LocationCommon.NO_LOCATION] when location is off.
     */
    fun getCurrentLocationHighAccuracyFastWithCheck(context: Context, timeoutMs: Long): Observable<Location> =
        if (isLocationEnabled(context)) getCurrentLocationHighAccuracyFast(context, timeoutMs) else Observable.just(LocationCommon.NO_LOCATION)
}
