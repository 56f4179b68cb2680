/*
 * Wraps Android LocationManager updates as an RxJava Observable. createObservable builds the
 * source and limits it to config.numUpdates items. It returns an error observable when that count
 * is out of range. On subscribe, a listener on the main looper forwards fixes and turns a disabled
 * or out-of-service provider into an error; disposing the subscription unregisters the listener.
 * If the provider is off, a single NO_LOCATION value is emitted instead.
 */
package com.vk.location.providers

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.os.Looper
import com.vk.location.common.LocationCommon
import com.vk.location.common.LocationRequestConfig
import com.vk.log.L
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Permission is not checked here; LocationUpdateDaemon.start checks it before any subscription is
 * made.
 */
@SuppressLint("MissingPermission")
internal class LocationManagerObservableOnSubscribe private constructor(
    val ctx: Context,
    val config: LocationRequestConfig
) : ObservableOnSubscribe<Location> {

    companion object Factory {

        fun createObservable(ctx: Context, config: LocationRequestConfig): Observable<Location> {
            val observable = Observable.create(LocationManagerObservableOnSubscribe(ctx, config))

            val numUpdates = config.numUpdates
            // Example: numUpdates of 0 or Long.MAX_VALUE falls outside 1 until Long.MAX_VALUE and
            // produces an error, while Long.MAX_VALUE - 1 passes.
            return if (numUpdates in 1 until Long.MAX_VALUE) {
                observable.take(numUpdates)
            } else {
                Observable.error<Location>(
                    Exception("Unexpected numUpdates")
                )
            }
        }
    }

    /**
     * No-op base class, so the anonymous listener below overrides only the callbacks it needs.
     */
    open class LocationListenerEmpty : LocationListener {
        override fun onLocationChanged(location: Location) {
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }
    }

    /**
     * Runs from the disposable, so exceptions are logged instead of being thrown out of dispose.
     */
    private fun removeListenerSafely(locationManager: LocationManager, locationListener: LocationListener) {
        try {
            locationManager.removeUpdates(locationListener)
        } catch (e: Exception) {
            L.e(e)
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Location>) {
        // keeps the subscription call site as the cause of later errors
        val exception = Exception()
        val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (locationManager != null) {
            val locationListener = object : LocationListenerEmpty() {
                override fun onLocationChanged(location: Location) {
                    // Callbacks can still arrive after disposal but before removeUpdates takes
                    // effect; these checks drop them.
                    if (!emitter.isDisposed) {
                        emitter.onNext(location)
                    }
                }

                override fun onProviderDisabled(provider: String) {
                    if (!emitter.isDisposed) {
                        emitter.onError(Exception("Provider disabled.", exception))
                    }
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                    // Only OUT_OF_SERVICE ends the stream; every other status is ignored.
                    if (!emitter.isDisposed && status == LocationProvider.OUT_OF_SERVICE) {
                        emitter.onError(Exception("Provider out of service.", exception))
                    }
                }
            }

            if (locationManager.isProviderEnabled(config.provider)) {
                locationManager.requestLocationUpdates(
                    config.provider, config.minTimeMillis,
                    config.minDistanceMeters, locationListener, Looper.getMainLooper()
                )
                // Set only when a listener was registered, so disposing stops updates from this
                // request.
                emitter.setDisposable(Disposable.fromAction { removeListenerSafely(locationManager, locationListener) })
            } else {
                // Emits one placeholder value without completing the stream and without
                // registering a listener.
                emitter.onNext(LocationCommon.NO_LOCATION)
            }
        } else if (!emitter.isDisposed) {
            emitter.onError(Exception("Can't get location manager.", exception))
        }
    }

}
