package tv.valvoro.ads.listeners

import android.view.KeyEvent
import ru.valvoro.interfaces.AdView

/**
 * Playback events of one ad view; every callback does nothing unless overridden.
 */
interface AdViewListener {
    fun onAdStart(view: AdView) {}
    fun onAdFirstQuartile(view: AdView) {}
    fun onAdMidpoint(view: AdView) {}
    fun onAdThirdQuartile(view: AdView) {}
    fun onAdFinished(view: AdView) {}
    fun onAdError(view: AdView) {}
    fun onAdTimeout(view: AdView) {}
    fun onKeyPressed(keyCode: Int, event: KeyEvent?) {}
}
