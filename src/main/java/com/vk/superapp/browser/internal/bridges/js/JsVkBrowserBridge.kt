package com.vk.superapp.browser.internal.bridges.js

import android.webkit.JavascriptInterface
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.features.JsNativePaymentsDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsSensorDelegate
import com.vk.superapp.browser.internal.bridges.js.features.JsVibrationDelegate

/**
 * The mini-app browser's bridge, the page's `window.AndroidBridge`: each VK Bridge method the page
 * calls goes to its handler.
 */
open class JsVkBrowserBridge : JsVkBrowserCoreBridge() {

    private val vibration = JsVibrationDelegate(this)
    private val accelerometer = JsSensorDelegate.ofAccelerometer(this)
    private val gyroscope = JsSensorDelegate.ofGyroscope(this)
    private val deviceMotion = JsSensorDelegate.ofDeviceMotion(this)
    private val nativePayments = JsNativePaymentsDelegate(this)

    @JavascriptInterface
    fun VKWebAppTapticImpactOccurred(data: String) {
        if (onJsApiCalled(JsApiMethodType.TAPTIC_IMPACT_OCCURRED, data)) vibration.impactOccurred(data)
    }

    @JavascriptInterface
    fun VKWebAppTapticNotificationOccurred(data: String) {
        if (onJsApiCalled(JsApiMethodType.TAPTIC_NOTIFICATION_OCCURRED, data)) vibration.notificationOccurred(data)
    }

    @JavascriptInterface
    fun VKWebAppTapticSelectionChanged(data: String) {
        if (onJsApiCalled(JsApiMethodType.TAPTIC_SELECTION_CHANGED, data)) vibration.selectionChanged(data)
    }

    @JavascriptInterface
    fun VKWebAppAccelerometerStart(data: String?) {
        if (onJsApiCalled(JsApiMethodType.ACCELEROMETER_START, data)) accelerometer.startObserving(data)
    }

    @JavascriptInterface
    fun VKWebAppAccelerometerStop(data: String?) {
        if (onJsApiCalled(JsApiMethodType.ACCELEROMETER_STOP, data)) accelerometer.stopObserving()
    }

    @JavascriptInterface
    fun VKWebAppGyroscopeStart(data: String?) {
        if (onJsApiCalled(JsApiMethodType.GYROSCOPE_START, data)) gyroscope.startObserving(data)
    }

    @JavascriptInterface
    fun VKWebAppGyroscopeStop(data: String?) {
        if (onJsApiCalled(JsApiMethodType.GYROSCOPE_STOP, data)) gyroscope.stopObserving()
    }

    @JavascriptInterface
    fun VKWebAppDeviceMotionStart(data: String?) {
        if (onJsApiCalled(JsApiMethodType.DEVICE_MOTION_START, data)) deviceMotion.startObserving(data)
    }

    @JavascriptInterface
    fun VKWebAppDeviceMotionStop(data: String?) {
        if (onJsApiCalled(JsApiMethodType.DEVICE_MOTION_STOP, data)) deviceMotion.stopObserving()
    }

    @JavascriptInterface
    fun VKWebAppIsNativePaymentEnabled(data: String?) {
        nativePayments.delegateVKWebAppIsNativePaymentEnabled(data)
    }

    override fun release() {
        accelerometer.release()
        gyroscope.release()
        deviceMotion.release()
        super.release()
    }
}
