package ru.valvoro.ctc_android_adsdk.network

/**
 * The user agent of the device's own HTTP stack.
 */
object UserAgent {
    fun getDeviceUserAgent(): String = System.getProperty("http.agent").orEmpty()
}
