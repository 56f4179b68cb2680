package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext

/**
 * What the user can do with a playing VAST video.
 */
interface UserPlayerActions {
    var isActive: Boolean
    fun resume()
    fun pause()
    fun goto(context: VastViewGoToContext)
    fun close()
    fun skip()
    fun reset()
}

/**
 * Told when the user goes to the advertiser from the overlay.
 */
interface OverlayTrackingListener {
    fun trackGoTo()
}
