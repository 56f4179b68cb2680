/*
 * Open base class with empty ad-overlay event callbacks, so subclasses override only the playback,
 * size or navigation events they need.
 */
package tv.valvoro.ads.listeners

open class AdOverlayTrackingListener {
    open fun onPlay() {}
    open fun onBuffering(isBuffered: Boolean) {}
    open fun onExpanded() {}
    open fun onClose() {}
    open fun onGoTo() {}
    open fun onSkip() {}
    open fun onTimeUpdate(durationSec: Int) {}
    open fun onSizeChanged(left: Double, top: Double, width: Double, height: Double) {}
}
