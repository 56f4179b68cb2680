/*
 * Schedules and shows stream-synchronised overlay ads inside a TvisContainerView. start fixes the
 * offset between wall-clock and stream time, then runs a loop on the IO dispatcher once per
 * PERIOD. Each tick converts the clock to a stream timestamp, fetches an ad when a time in
 * requestTimeline has passed, and plays a prepared ad once its start point in startTimeline is
 * reached. Fetched ads enter startTimeline through the processing listener's onEndProcessingAd
 * hook, and only one ad is shown at a time, guarded by currentAd. All coroutines share one
 * SupervisorJob, so release stops the loop and every pending launch together.
 */
package ru.valvoro.tvis

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import java.util.TreeSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.valvoro.tvis.brackets.AdBracketsResolver
import ru.valvoro.tvis.interfaces.AdView
import ru.valvoro.tvis.interfaces.TvisEventsListener
import ru.valvoro.tvis.interfaces.VastProcessingListener
import ru.valvoro.tvis.models.Ad
import ru.valvoro.tvis.settings.ComplexSettings
import ru.valvoro.tvis.settings.VastViewOverlayTrackingListener
import ru.valvoro.tvis.utils.TrackingUtils
import ru.valvoro.tvis.views.AdViewListener
import ru.valvoro.tvis.views.TvisContainerView

/**
 * Instances come only from Builder; the class is its own CoroutineScope, so every launch below is
 * tied to the instance's job.
 */
class TvisSDK private constructor(
    internal val container: TvisContainerView,
    private val url: String,
    internal val eventsListener: TvisEventsListener? = null,
    private val onURLClick: (urlString: String) -> Unit = {},
    private val displayAtMaxGapSec: Int = DEFAULT_TVIS_GAP,
    private val valuesForMustaches: Map<String, String>? = null,
    private val userAgent: String = System.getProperty("http.agent") ?: "",
): CoroutineScope {
    // Pairs a prepared viewer with the stream time of the request that produced it; that time
    // decides when it may start.
    data class StartAdTimePoint(
        val ad: AdViewer,
        val time: Long
    )

    companion object {
        /**
         * Retry delay in milliseconds, in stream time, after a failed fetch.
         */
        private const val NEXT_REQUEST_DEFAULT: Long = 30000
        private const val ERROR_MESSAGE_VIEW_CONTAINER_IS_NULL: String = "Tvis view container is null"
        private const val ERROR_MESSAGE_AD_NULL_OR_EMPTY_URL: String = "Tvis url is null or empty"
        /**
         * Loop period in milliseconds, so timestamps are checked at about one-second resolution.
         */
        private const val PERIOD: Long = 1000
        /**
         * Seconds a start point may lag behind the stream before it is discarded instead of
         * played.
         */
        private const val DEFAULT_TVIS_GAP: Int = 2
    }

    class Builder {
            private var container: TvisContainerView? = null
            private var url: String? = null

            private var eventsListener: TvisEventsListener? = null
            private var onURLClick: (urlString: String) -> Unit = {}
            private var tvisDisplayAtMaxGapSec: Int = DEFAULT_TVIS_GAP
            private var valuesForMustaches: Map<String, String>? = null
            private var userAgent: String = System.getProperty("http.agent") ?: ""  // default user agent

            fun setContainer(container: TvisContainerView): Builder {
                this.container = container
                return this
            }

            fun setUrl(url: String): Builder {
                this.url = url
                return this
            }

            fun setEventsListener(eventsListener: TvisEventsListener): Builder {
                this.eventsListener = eventsListener
                return this
            }

            fun setOnUrlClickListener(onURLClick: (urlString: String) -> Unit): Builder {
                this.onURLClick = onURLClick
                return this
            }

            fun setDisplayAtMaxGapSec(tvisDisplayAtMaxGapSec: Int): Builder {
                this.tvisDisplayAtMaxGapSec = tvisDisplayAtMaxGapSec
                return this
            }

            fun setValuesForMustaches(valuesForMustaches: Map<String, String>): Builder {
                this.valuesForMustaches = valuesForMustaches
                return this
            }

            fun setUserAgent(userAgent: String): Builder {
                this.userAgent = userAgent
                return this
            }

            /**
             * Throws IllegalStateException through error() when no container was set or the URL is
             * null or blank; every other field keeps its default.
             */
            fun build(): TvisSDK {
                val nonNullContainer =
                    container ?: error(ERROR_MESSAGE_VIEW_CONTAINER_IS_NULL)
                val nonEmptyUrl = url
                    ?.takeIf { it.isNotBlank() }
                    ?: error(ERROR_MESSAGE_AD_NULL_OR_EMPTY_URL)

                return TvisSDK(
                    container = nonNullContainer,
                    url = nonEmptyUrl,
                    eventsListener = eventsListener,
                    onURLClick = onURLClick,
                    displayAtMaxGapSec = tvisDisplayAtMaxGapSec,
                    valuesForMustaches = valuesForMustaches,
                    userAgent = userAgent
                )
            }
        }

    // SupervisorJob keeps one failed child coroutine from cancelling the check loop or its
    // siblings.
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    // Stream times at which a fetch is due. The seed 0L makes the first tick with a positive
    // timestamp fetch at once. The comparator treats equal times as the same element, so a
    // duplicate time is stored once.
    internal val requestTimeline: TreeSet<Long> = TreeSet<Long> { t1, t2 -> (t2 - t1).toInt() }.apply {
        add(0L)
    }

    // Pending start points keyed only by time, so a second point with the same time as an existing
    // one is not added.
    internal val startTimeline: TreeSet<StartAdTimePoint> = TreeSet { t1, t2 -> (t2.time - t1.time).toInt() }

    var isTvisActive: Boolean = false
        private set
    var isAdPlaying: Boolean = false
        private set

    private var lastTvisServerUrl: String? = null

    // Because getActualTvisUrl returns the fixed url, this passes its guard only on the first
    // tick; it then stops any current ad and resets both timelines so scheduling starts over with
    // an immediate fetch.
    private suspend fun checkAndUpdateNewTvisUrlServer(tvisServerUrl: String?) {
        if (tvisServerUrl.isNullOrBlank() || tvisServerUrl == lastTvisServerUrl) return

        lastTvisServerUrl = tvisServerUrl
            // если есть активное аудио, то отключаем
            currentAd?.cancel()
            synchronized(requestTimeline) {
                requestTimeline.apply {
                    clear()
                    add(0L)
                }
            }
            synchronized(startTimeline) { startTimeline.clear() }
    }

    private fun getActualTvisUrl(): String {
        return url
    }

    // Runs on the IO dispatcher. On success, scheduling is left to the listener hook; on failure,
    // a retry is queued NEXT_REQUEST_DEFAULT after the request time.
    private suspend fun fetch(tvisServerUrl: String?, timestamp: Long) {
        if (tvisServerUrl == null) return

        val randomUInt = TrackingUtils.getRandomU32Int().toString()
        val playListner = NonLinearVastProcessingListener(eventsListener)

        val settings = ComplexSettings(
            { container },
            activityContext = { container.context },
            showUrlHandler = onURLClick,
            vastProcessingListener = playListner,
            vastTrackingListener = nonLinearVastViewProcessingListener,
            valuesForMustaches = valuesForMustaches,
            userAgent = userAgent
        )

        val adListener = object : AdViewListener {
            override fun onTvisStart(view: AdView) {
                isTvisActive = true
            }

            override fun onAdStart(view: AdView) {
                isAdPlaying = true
                // Visibility changes are posted because these callbacks are not assumed to arrive
                // on the UI thread.
                container.post {
                    container.visibility = View.VISIBLE
                }
            }

            override fun onAdFinished(view: AdView) {
                isAdPlaying = false
                container.post {
                    container.visibility = View.GONE
                }
            }

            override fun onTvisFinished(view: AdView) {
                isTvisActive = false
            }
        }

        val actualTvisUrl = prepareUrl(tvisServerUrl, randomUInt)
        Log.i("TVIS_URL", actualTvisUrl)
        // An empty resolved URL is reported as an error and schedules no retry here.
        if (actualTvisUrl.isEmpty()) {
            coroutineScope {
                launch(Dispatchers.Main) {
                    reportEmptyTvisUrl(eventsListener)
                }
            }
            return
        }

        try {
            val adViewer = AdViewer(settings, actualTvisUrl, adListener)
            // The start point is recorded only when processing ends, using the request's timestamp
            // rather than the time processing finished.
            playListner.onEndProcessingAd = {
                synchronized(startTimeline) { startTimeline.add(StartAdTimePoint(adViewer, timestamp)) }
            }
            withContext(Dispatchers.Main) {
                runAdViewer(adViewer)
            }
        } catch (ex: Exception) {
            // Example: a request at 5000 that throws queues a fetch at 35000, which fires on the
            // first tick after stream time passes 35000.
            synchronized(requestTimeline) { requestTimeline.add(timestamp + NEXT_REQUEST_DEFAULT) }
            coroutineScope {
                reportFetchError(eventsListener, ex)
            }
        }
    }

    // Due times are removed even when isTvisActive blocks the fetch, so a due request that lands
    // during an active session is dropped, not postponed.
    private fun fetchIfNeeded(timestamp: Long) {
        val needFetch = synchronized(requestTimeline) {
            val due = requestTimeline.any { it < timestamp }
            requestTimeline.removeAll { it < timestamp }
            due
        }
        if (!needFetch || isTvisActive) {
            return
        }

        launch(Dispatchers.IO) {
            fetch(lastTvisServerUrl, timestamp)
        }
        launch(Dispatchers.Main) {
            eventsListener?.interactiveRequest()
        }
    }

    // Example with gap 2: a point at 10000 seen at frame 12500 is dropped because 12000 < 12500;
    // at frame 11500 it is selected and every earlier point is cleared.
    private fun playAdIfNeeded(frameTimestamp: Long) {
        val nextStartAudio = synchronized(startTimeline) {
            startTimeline.removeAll {
                (it.time + (displayAtMaxGapSec * 1000)) < frameTimestamp
            }
            val next = startTimeline.lastOrNull { it.time < frameTimestamp }
            startTimeline.removeAll { it.time < frameTimestamp }
            next
        }

        // If an ad is still current, the selected point has already been removed above and is lost
        // rather than queued.
        if (nextStartAudio != null && currentAd == null) {
            currentAd = nextStartAudio.ad
            launch(Dispatchers.Main) {
                playStartPoint(nextStartAudio)
            }
        }
    }

    // Wall-clock minus stream time; subtracting it from the clock gives the stream position on
    // each tick.
    private var deltaTimestamp: Long = 0
    private var checkLoop: Job? = null

    private val adBracketResolver = AdBracketsResolver(container.context)

    // Only the bracket resolver shapes the URL; randomUInt does not reach the result.
    private fun prepareUrl(url: String, randomUInt: String): String {
        return adBracketResolver.prepareUrl(url)
    }

    internal var currentAd: AdViewer? = null

    // Forwards only size changes and expansion to the main thread; all other overlay events are
    // ignored.
    private val nonLinearVastViewProcessingListener = object : VastViewOverlayTrackingListener {
        override fun onSkip() {
            // не обрабатываем
        }

        override fun goTo() {
            // не обрабатываем
        }

        override fun onPlay() {
            // не обрабатываем
        }

        override fun onSizeChanged(
            left: Double,
            top: Double,
            width: Double,
            height: Double
        ) {
            launch(Dispatchers.Main) {
                notifySizeChanged(left,top,width,height)
            }
        }

        override fun onBuffering(isBuffered: Boolean) {
            // не обрабатываем
        }

        override fun onExpanded() {
            launch(Dispatchers.Main) {
                notifyExpanded()
            }
        }

        override fun onTimeUpdate(durationSec: Int) {
            // не обрабатываем
        }

        override fun onClose() {
            // не обрабатываем
        }
    }

    // Bridges VAST processing events to notification calls on the main thread and exposes
    // endProcessingAd as a settable hook for scheduling.
    private inner class NonLinearVastProcessingListener(
        val statisticTracker: TvisEventsListener?,
    ) : VastProcessingListener {
        var onEndProcessingAd: ((Ad.InLine) -> Unit)? = null

        override fun startPlayingAd(ad: Ad.InLine, vastSessionId: String) {
            launch(Dispatchers.Main) {
                notifyStartPlayingAd()
            }
        }

        override fun endPlayingAd(ad: Ad.InLine, vastSessionId: String) {
            launch(Dispatchers.Main) {
                notifyEndPlayingAd()
            }
        }

        override fun gotWrapperAd(ad: Ad.Wrapper, vastSessionId: String) {
            //не интересуемся
        }

        override fun gotErrorWhileUnwrap(ad: Ad.Wrapper, error: Throwable, vastSessionId: String) {
            launch(Dispatchers.Main) {
                notifyUnwrapError(error)
            }
        }

        override fun gotNoBannerWhileUnwrap(ad: Ad.Wrapper, vastSessionId: String) {
            //не интересуемся
        }

        override fun gotErrorWhilePlay(error: Throwable) {
            launch(Dispatchers.Main) {
                notifyPlayError(error)
            }
        }

        override fun endProcessingAd(ad: Ad.InLine, vastSessionId: String) {
            onEndProcessingAd?.invoke(ad)
        }
    }

    // Re-syncs after a seek or drift: later ticks use the new offset, and the current ad's
    // playhead is moved to the given stream time.
    fun setStreamTimestamp(timestamp: Long) {
        deltaTimestamp = System.currentTimeMillis() - timestamp
        launch {
            currentAd?.setMediaPlayHead(timestamp)
        }
    }

    // Calling start again launches a second loop without cancelling the first one held in
    // checkLoop.
    fun start(timestamp: Long) {
        launch(Dispatchers.Main) {
            if (container.childCount > 0) container.removeAllViews()
        }
        deltaTimestamp = System.currentTimeMillis() - timestamp
        checkLoop = launch(Dispatchers.IO) {
            while (isActive) {
                val frameTimestamp = System.currentTimeMillis() - deltaTimestamp
                // The resolver gets the frame time before the fetch so macros in the URL resolve
                // against the current stream position.
                adBracketResolver.setFrameTimestamp(frameTimestamp)
                val tvisServerUrl = getActualTvisUrl()
                checkAndUpdateNewTvisUrlServer(tvisServerUrl)
                fetchIfNeeded(frameTimestamp)
                playAdIfNeeded(frameTimestamp)
                delay(PERIOD)
            }
        }
    }

    fun setVideoSize(videoWidth: Int, videoHeight: Int, stretch: Int = TvisContainerView.STRETCH_TO_ASPECT_RATIO) {
        container.setVideoResolution(videoWidth, videoHeight, stretch = stretch)
    }

    // Cancelling the scope stops the loop and discards pending launches; the instance cannot be
    // restarted afterwards.
    fun release() {
        Handler(Looper.getMainLooper()).post {
            container.removeAllViews()
        }
        cancel()
    }
}
