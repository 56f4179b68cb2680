package com.vk.superapp.browser.internal.bridges

/**
 * Events the app sends to a mini app's page on its own (not as the answer to a call).
 */
enum class JsApiEvent(val fullName: String) {
    ACCELEROMETER_CHANGED("VKWebAppAccelerometerChanged"),
    GYROSCOPE_CHANGED("VKWebAppGyroscopeChanged"),
    DEVICE_MOTION_CHANGED("VKWebAppDeviceMotionChanged"),
    UPDATE_INFO("VKWebAppUpdateInfo"),
}
