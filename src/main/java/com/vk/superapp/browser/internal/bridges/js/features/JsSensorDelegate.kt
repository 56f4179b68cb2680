/*
 * Streams readings from one device sensor to a web app as bridge events, and answers the start and
 * stop calls as method results. The companion factories build the accelerometer, device-motion and
 * gyroscope variants by supplying the method and event types, a support check, a Flowable factory
 * and a JSON mapper. All work, including release, runs through ThreadUtils.runUiThread. The single
 * subscription field holds the active stream: startObserving replaces it, and stopObserving and
 * release dispose it.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context
import com.vk.core.extensions.getIntOrNull
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.utils.sensor.Vector3D
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONObject

internal class JsSensorDelegate<D> private constructor(
    private val bridge: JsVkBrowserCoreBridge,
    private val startMethod: JsApiMethodType,
    private val stopMethod: JsApiMethodType,
    private val event: JsApiEvent,
    private val isSupported: (Context) -> Boolean,
    private val flowableFactory: (Context, Int) -> Flowable<D>,
    private val mapper: (D) -> JSONObject
) {

    /**
     * Holds the live sensor stream; only one is kept at a time, and null means no stream is
     * running.
     */
    private var subscription: Disposable? = null

    /**
     * Unlike stopObserving, this disposes the stream silently and sends no event to the web app.
     */
    fun release() {
        ThreadUtils.runUiThread {
            subscription?.dispose()
            subscription = null
        }
    }

    fun startObserving(data: String?) = ThreadUtils.runUiThread {
        try {
            // A missing context throws, so the catch below reports it as a failure of the start
            // method.
            val context = bridge.context ?: throw IllegalStateException("The bridge has no context")
            if (!isSupported(context)) {
                bridge.sendEventFailed(startMethod, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
                return@runUiThread
            }
            // A null payload, or one without refresh_rate, gets the default of 1000. A value of 10
            // or 1500 fails with INVALID_PARAMS and leaves any running stream untouched.
            val refreshRate = data?.let {
                val refreshRate = JSONObject(it).getIntOrNull("refresh_rate")
                if (refreshRate != null && refreshRate !in 20..1000) { // 20..1000 are the allowed refresh frequencies
                    bridge.sendEventFailed(startMethod, VkAppsErrors.Client.INVALID_PARAMS)
                    return@runUiThread
                }
                refreshRate
            } ?: 1000 // the default refresh rate
            startSensor(context, refreshRate)
            bridge.sendEventSuccess(startMethod, BaseWebBridge.createSuccessData())
        } catch (e: Throwable) {
            bridge.sendEventFailed(startMethod, e)
        }
    }

    /**
     * Reports success even when no stream was running.
     */
    fun stopObserving() = ThreadUtils.runUiThread {
        try {
            subscription?.dispose()
            subscription = null
            bridge.sendEventSuccess(stopMethod, BaseWebBridge.createSuccessData())
        } catch (e: Throwable) {
            bridge.sendEventFailed(stopMethod, e)
        }
    }

    private fun startSensor(context: Context, refreshRate: Int) {
        // The rate is multiplied by 1000 before it reaches the factory, so 20 becomes 20000. The
        // field is assigned only after also has disposed the previous stream, so a second start
        // replaces the first instead of leaking it.
        subscription = flowableFactory(context, refreshRate * 1_000)
            .distinctUntilChanged()
            .onBackpressureLatest()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { data ->
                val json = mapper(data)
                // Readings equal to the previous one are dropped upstream, and only the newest is
                // kept while the main thread lags behind. Errors are swallowed by the empty
                // subscribe handlers.
                bridge.sendEventInstantly(event, json)
            }
            .subscribe({ }, { })
            .also { subscription?.dispose() }
    }

    companion object {

        fun ofAccelerometer(bridge: JsVkBrowserCoreBridge): JsSensorDelegate<Vector3D> {
            return JsSensorDelegate(
                bridge = bridge,
                startMethod = JsApiMethodType.ACCELEROMETER_START,
                stopMethod = JsApiMethodType.ACCELEROMETER_STOP,
                event = JsApiEvent.ACCELEROMETER_CHANGED,
                isSupported = ::accelerometerIsSupported,
                flowableFactory = accelerometerFlowableFactory,
                mapper = accelerometerMapper
            )
        }

        fun ofDeviceMotion(bridge: JsVkBrowserCoreBridge): JsSensorDelegate<Vector3D> {
            return JsSensorDelegate(
                bridge = bridge,
                startMethod = JsApiMethodType.DEVICE_MOTION_START,
                stopMethod = JsApiMethodType.DEVICE_MOTION_STOP,
                event = JsApiEvent.DEVICE_MOTION_CHANGED,
                isSupported = ::deviceMotionIsSupported,
                flowableFactory = deviceMotionFlowableFactory,
                mapper = deviceMotionMapper
            )
        }

        fun ofGyroscope(bridge: JsVkBrowserCoreBridge): JsSensorDelegate<Vector3D> {
            return JsSensorDelegate(
                bridge = bridge,
                startMethod = JsApiMethodType.GYROSCOPE_START,
                stopMethod = JsApiMethodType.GYROSCOPE_STOP,
                event = JsApiEvent.GYROSCOPE_CHANGED,
                isSupported = ::gyroscopeIsSupported,
                flowableFactory = gyroscopeFlowableFactory,
                mapper = gyroscopeMapper
            )
        }
    }
}
