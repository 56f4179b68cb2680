package ru.valvoro.tvis.interfaces

import ru.valvoro.tvis.models.Ad

/**
 * Steps of processing a TVIS VAST: unwrapping, then playing. vastSessionId groups the events of
 * one answer.
 */
interface VastProcessingListener {
    fun gotWrapperAd(ad: Ad.Wrapper, vastSessionId: String)
    fun gotErrorWhileUnwrap(ad: Ad.Wrapper, error: Throwable, vastSessionId: String)
    fun gotNoBannerWhileUnwrap(ad: Ad.Wrapper, vastSessionId: String)
    fun endProcessingAd(ad: Ad.InLine, vastSessionId: String)
    fun startPlayingAd(ad: Ad.InLine, vastSessionId: String)
    fun endPlayingAd(ad: Ad.InLine, vastSessionId: String)
    fun gotErrorWhilePlay(error: Throwable)
}

/**
 * What the host hears from TvisSDK: each request, start and end of an ad, its expansion, and
 * errors. All are called on the main thread.
 */
interface TvisEventsListener {
    fun interactiveRequest()
    fun interactiveStart()
    fun interactiveEnd()
    fun interactiveExpanded()
    fun interactiveError(error: Throwable)
}
