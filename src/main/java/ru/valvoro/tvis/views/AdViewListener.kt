package ru.valvoro.tvis.views

import ru.valvoro.tvis.interfaces.AdView

/**
 * Events of a TVIS ad view; every callback does nothing unless overridden. A TVIS session may
 * outlast the ad shown in it, so both have their own start and end.
 */
interface AdViewListener {
    fun onTvisStart(view: AdView) {}
    fun onAdStart(view: AdView) {}
    fun onAdFirstQuartile(view: AdView) {}
    fun onAdMidpoint(view: AdView) {}
    fun onAdThirdQuartile(view: AdView) {}
    fun onAdFinished(view: AdView) {}
    fun onAdError(view: AdView) {}
    fun onTvisFinished(view: AdView) {}
}
