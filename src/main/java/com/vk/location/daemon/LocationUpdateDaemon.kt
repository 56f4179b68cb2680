/*
 * Keeps one shared location subscription running while at least one caller has started the daemon,
 * counting start and stop calls. Each fix is added to a bounded, oldest-first history and passed
 * on to observers through a PublishSubject. setCustomFrequency replaces the subscription with one
 * at a new interval. It can also post a delayed main-thread task that later restores the default
 * interval. It has no effect until start has been called, and the last matching stop tears
 * everything down and resets the interval.
 */
package com.vk.location.daemon

import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.vk.location.common.LocationCommon
import com.vk.location.common.LocationRequestConfig
import com.vk.location.providers.LocationManagerObservableOnSubscribe
import com.vk.log.L
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Rx compatible location updates daemon.
 */
open class LocationUpdateDaemon(
    val provider: String,
    val defaultFrequencyMs: Long,
    historyLimit: Int
) {

    companion object {
        val DEFAULT_FREQUENCY = TimeUnit.HOURS.toMillis(1)
        val MIN_FREQUENCY = TimeUnit.MINUTES.toMillis(1)
        val MAX_NONDEFAULT_EXPIRE_MS = TimeUnit.MINUTES.toMillis(10)

        val DEFAULT_HISTORY_LIMIT = 100
    }

    /**
     * Number of active start calls: the subscription is created when this goes from 0 to 1 and
     * torn down when it returns to 0.
     */
    private val subscriberCount = AtomicInteger(0)

    private var subscription: Disposable? = null

    private var appContext: Context? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private var expiryRunnable: Runnable? = null

    private val locationSubject = PublishSubject.create<Location>()

    val observable: Observable<Location> = locationSubject

    /**
     * Interval read by the next subscribeToLocation call; changing it alone does not affect a
     * running subscription.
     */
    var frequencyMs: Long = defaultFrequencyMs
        private set

    var history: MutableList<Location> = mutableListOf()
        private set

    var historyLimit: Int = historyLimit
        set(value) {
            field = value
            // Example: with 105 entries and a new limit of 100, this gives 5, so history becomes a
            // sublist of the newest 100; a difference of exactly 1 removes only the oldest entry.
            val droppedItemsCount = history.size - historyLimit
            if (droppedItemsCount > 1) {
                history = history.subList(droppedItemsCount, history.size)
            } else if (droppedItemsCount == 1) {
                history.removeFirst()
            }
        }

    private fun subscribeToLocation() {
        // Stays silent until start has stored a context.
        val context = appContext ?: return

        val request = LocationRequestConfig().apply {
            provider = this@LocationUpdateDaemon.provider
            minTimeMillis = frequencyMs
            // Kept below Long.MAX_VALUE so that createObservable's range check passes and take()
            // in effect never completes the stream.
            numUpdates = Long.MAX_VALUE - 1
        }

        subscription = LocationManagerObservableOnSubscribe.createObservable(context, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onLocationReceived, this::onLocationError)
    }

    private fun restoreDefaultFrequency() {
        setCustomFrequency(defaultFrequencyMs, 0)
    }

    private fun onLocationReceived(location: Location) {
        history.add(location)
        locationSubject.onNext(location)
        // Trimming happens after the new fix is emitted, so observers always get it even when it
        // pushes out an old entry.
        val droppedItemsCount = history.size - historyLimit
        if (droppedItemsCount > 1) {
            history = history.subList(droppedItemsCount, history.size)
        } else if (droppedItemsCount == 1) {
            history.removeFirst()
        }
    }

    private fun onLocationError(e: Throwable) {
        L.e(e)
    }

    fun setCustomFrequency(frequencyMs: Long, expireMs: Long) {
        // Requests are ignored while nobody has started the daemon.
        if (subscriberCount.get() == 0) {
            return
        }

        if (frequencyMs < MIN_FREQUENCY) {
            return
        }

        if (expireMs < 0) {
            return
        }

        // Example: 5 minutes with expireMs of 15 minutes is rejected, because any frequency other
        // than DEFAULT_FREQUENCY may last at most 10 minutes; expireMs of 0 means no automatic
        // revert.
        if (frequencyMs != DEFAULT_FREQUENCY &&
                expireMs > MAX_NONDEFAULT_EXPIRE_MS) {
            return
        }

        // Cancels a pending revert so that an older timer cannot undo this newer setting.
        expiryRunnable?.let {
            mainHandler.removeCallbacks(it)
        }

        this.frequencyMs = frequencyMs

        // The interval is fixed when updates are requested, so the old subscription must be
        // replaced.
        subscription?.dispose()
        subscribeToLocation()

        if (expireMs > 0) {
            val runnable = Runnable {
                restoreDefaultFrequency()
            }
            expiryRunnable = runnable
            mainHandler.postDelayed(runnable, expireMs)
        }
    }

    fun start(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LocationCommon.hasLocationPermission(context)) {
            return
        }

        // Only the first caller subscribes; later calls only raise the count. The application
        // context is kept, not the context that was passed in.
        if (subscriberCount.incrementAndGet() == 1) {
            appContext = context.applicationContext
            subscribeToLocation()
        }
    }

    fun stop() {
        // Prevents the count from going negative when stop is called more often than start.
        if (subscriberCount.get() == 0) {
            return
        }

        if (subscriberCount.decrementAndGet() == 0) {
            subscription?.dispose()
            subscription = null

            expiryRunnable?.let {
                mainHandler.removeCallbacks(it)
            }
            expiryRunnable = null
            frequencyMs = defaultFrequencyMs
        }
    }

}
