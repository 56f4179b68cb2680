package ru.valvoro.ctc_android_adsdk.adSettings

/**
 * Settings of NSK ads: the environment and the connection timeouts in milliseconds.
 */
interface NskAdSettings : AdSettings {
    val isDebugEnvironment: Boolean
    val connectTimeoutMs: Int
    val writeTimeoutMs: Int
    val readTimeoutMs: Int
}
