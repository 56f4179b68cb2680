package com.vk.superapp.browser.internal.bridges

/**
 * Events the app sends to a mini app's page on its own (not as the answer to a call).
 */
enum class JsApiEvent(val fullName: String) {
    ACCELEROMETER_CHANGED("VKWebAppAccelerometerChanged"),
    GYROSCOPE_CHANGED("VKWebAppGyroscopeChanged"),
    DEVICE_MOTION_CHANGED("VKWebAppDeviceMotionChanged"),
    UPDATE_INFO("VKWebAppUpdateInfo"),
    CHANGE_FRAGMENT("VKWebAppChangeFragment"),
    VIEW_HIDE("VKWebAppViewHide"),
    VIEW_RESTORE("VKWebAppViewRestore"),
    BANNER_AD_UPDATED("VKWebAppBannerAdUpdated"),
    BANNER_AD_CLOSED_BY_USER("VKWebAppBannerAdClosedByUser"),
}
