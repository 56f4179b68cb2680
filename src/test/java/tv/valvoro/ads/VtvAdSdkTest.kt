package tv.valvoro.ads

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.valvoro.ctc_android_adsdk.PlayerLayerView
import ru.valvoro.ctc_android_adsdk.view.TrackAction
import ru.valvoro.models.ErrorTracking
import tv.valvoro.ads.entries.Ad
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdsBlockListener
import tv.valvoro.ads.server.VastAdServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class])
class VtvAdSdkTest {
    private val server = VastAdServer()
    private lateinit var container: FrameLayout
    private val prepared = AtomicReference<Boolean?>()
    private val completed = AtomicBoolean()
    private val requestError = AtomicReference<Throwable?>()

    private val blockListener = object : AdsBlockListener {
        override fun onAdRequest(adData: AdData) {}
        override fun onAdPrepared(hasCreatives: Boolean) = prepared.set(hasCreatives)
        override fun onAdsBlockStarted() {}
        override fun onAdsBlockCompleted() = completed.set(true)
        override fun onAdRequestError(uri: String, error: Throwable) = requestError.set(error)
    }

    @Before
    fun setUp() {
        server.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    @After
    fun tearDown() = server.stop()

    private fun sdk(path: String) =
        VtvAdSdk.Builder(Ad.Position.Preroll, listOf(Ad.Vast(server.url(path))), container)
            .setAdsBlockListener(blockListener)
            .build()

    /** Runs the main looper, moving its clock on, until [done] holds or 30 s have passed. */
    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    private fun prepare(sdk: VtvAdSdk): Boolean? {
        prepared.set(null)
        sdk.prepareAd()
        runUntil { prepared.get() != null }
        return prepared.get()
    }

    private fun play(sdk: VtvAdSdk) {
        sdk.playAd()
        runUntil { completed.get() && "complete" in server.hits }
    }

    @Test
    fun playsAnInlineAdAndFiresItsImpressionAndQuartiles() {
        val sdk = sdk("/vast/inline")
        assertEquals(true, prepare(sdk))
        assertEquals(server.url("/media/ad.wav"), runBlocking { sdk.getCreativeURL() })

        play(sdk)
        assertEquals(
            setOf("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"),
            server.hits.toSet()
        )
    }

    @Test
    fun followsAWrapperAndFiresItsTrackingWithTheInlineAd() {
        val sdk = sdk("/vast/wrapper")
        assertEquals(true, prepare(sdk))

        play(sdk)
        assertTrue(server.hits.toString(), server.hits.containsAll(listOf("impression", "wrapper-impression")))
    }

    @Test
    fun anEmptyOrBrokenAnswerEndsInNoAd() {
        assertEquals(false, prepare(sdk("/vast/empty")))
        runUntil { "error?code=303" in server.hits }

        assertEquals(false, prepare(sdk("/vast/missing")))
        assertTrue(requestError.get() is ErrorTracking.XmlParsingError)
    }

    @Test
    fun withTheGoToWarningTurnedOffAnAdClickIsConfirmedAtOnce() {
        val sdk = VtvAdSdk.Builder(Ad.Position.Preroll, listOf(Ad.Vast(server.url("/vast/inline"))), container)
            .setIsAdGoToWarningEnabled(false)
            .build()
        // What the ad's views ask before they open the advertiser's page.
        val confirmed = AtomicReference<Boolean?>()
        sdk.adSettings.adShowConfirmation!!.invoke { confirmed.set(it) }
        assertEquals(true, confirmed.get())
    }

    @Test
    fun aPlayerLayerPreparedTwiceHasNoPollLeftAfterItsRelease() {
        val layer = PlayerLayerView(container.context)
        layer.prepareUrl(server.url("/media/ad.wav"), false)
        layer.prepareUrl(server.url("/media/ad.wav"), false)
        layer.releasePlayer()

        // Each poll tick hands its play time to every action.
        val ticks = AtomicInteger()
        layer.pointsHandlers.add(TrackAction { ticks.incrementAndGet(); true })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, ticks.get())
    }

    @Test
    fun aSeekAskedForBeforeThePlayerLayerIsReadyIsMadeOnceItIs() {
        val layer = PlayerLayerView(container.context)
        layer.prepareUrl(server.url("/media/ad.wav"), false)
        val sought = AtomicBoolean()
        layer.seek(1000.0) { sought.set(true) }

        // The poll hands each action the play time, in seconds.
        val time = AtomicReference<Double>()
        layer.pointsHandlers.add(TrackAction { time.set(it); true })
        runUntil { sought.get() && time.get() == 1.0 }
        layer.releasePlayer()
    }
}
