package ru.welsavia.channelone.tv1player.ad

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import tv.valvoro.ads.VtvAdSdk
import kotlin.coroutines.CoroutineContext

/**
 * Class to provide synchronization with VtvAdSdk methods prepareAd and playAd.
 *
 * At first controller should call suspend method prepareAd of this class (test for ad presents here!)
 * and get response about ad presents there.
 * If ad presents we should call suspend method playAd of this class
 * all that time we can wait for signals onPrepared() (mean that ad prepared) and
 * onPlayed() (mean that ad end play).
 *
 * For stop ad and release ad player call method release.
 */
class VtvAdSdkSync(var vtvAdSdk: VtvAdSdk? = null) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed send from cancelling the other pending sends. release()
     * cancels them all.
     */
    private val job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Both channels are unbuffered, so each send waits until a matching receive takes the value.
     */
    private val onPreparedChannel = Channel<Boolean>()
    private val onPlayedChannel = Channel<Unit>()

    fun onPrepared(hasCreatives: Boolean) {
        // The send runs in its own coroutine on Main, so the callback returns at once instead of
        // waiting for prepareAd to receive.
        launch(coroutineContext) { onPreparedChannel.send(hasCreatives) }
    }

    fun onPlayed() {
        launch(coroutineContext) { onPlayedChannel.send(Unit) }
    }

    suspend fun prepareAd(): Boolean {
        // Without an SDK there is no ad to prepare
        vtvAdSdk?.prepareAd() ?: onPrepared(false)
        // Suspends until onPrepared delivers whether the ad has creatives.
        return onPreparedChannel.receive()
    }

    suspend fun playAd(freeAdTimeMsec: Long? = null) {
        // Without an SDK playback finishes immediately
        vtvAdSdk?.playAd(freeAdTimeMsec) ?: onPlayed()
        // Suspends until onPlayed signals the end of playback.
        onPlayedChannel.receive()
    }

    fun release() {
        job.cancel()
        vtvAdSdk?.stopAd()
        vtvAdSdk?.release()
    }

}
