/*
 * A FrameLayout ad view that plays one Yandex instream inroll break in an inflated layout. It
 * reports progress through a StateFlow of AdViewState and through the VAST settings' listeners.
 * prepare takes the next Inroll from the provider's wrapper, attaches a playback listener and a
 * break listener, builds a SampleInstreamAdPlayer over the layout's PlayerView, and then starts
 * the inroll's preparation. When the break is prepared, the current ad's media URL, MIME type and
 * info are recorded and the prepared flag is raised. play waits on that flag before handing the
 * InstreamAdView to the inroll, so prepare must run first.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.webkit.MimeTypeMap
import android.widget.FrameLayout

import com.google.android.exoplayer2.ui.PlayerView
import com.yandex.mobile.ads.instream.InstreamAdBreakEventListener
import com.yandex.mobile.ads.instream.inroll.Inroll
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView
import com.yandex.mobile.ads.video.playback.VideoAdPlaybackListener
import com.yandex.mobile.ads.video.playback.model.VideoAd

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

import org.json.JSONObject

import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.R
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.ctc_android_adsdk.adcontentproviders.YandexInstreamContentProvider
import ru.valvoro.ctc_android_adsdk.yandex.SampleInstreamAdPlayer
import ru.valvoro.interfaces.AdView
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.interfaces.adstate.VastAdMeta
import ru.valvoro.models.AdViewState

import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdViewListener
import tv.valvoro.ads.utils.AdCounter

/**
 * The view is its own CoroutineScope, so the SDK listener callbacks below can launch their
 * reporting work on the main thread.
 */
class YandexInstreamView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    AdView, CoroutineScope {
    /**
     * Holds the wrapper's params as JSON; getVastURL and createAdData return its string form,
     * which is "{}" when there are no params.
     */
    private var params: JSONObject = JSONObject()
    var contentUrl: String? = null
    var bannerId: String? = null
    var contentMimetype: String? = null
    var instreamAdPlayer: SampleInstreamAdPlayer? = null
    private var inroll: Inroll? = null

    /**
     * Starts as Playing. Key presses write KeyClicked, play writes Playing, and every end path (no
     * inroll, error, completion, stopAd) writes Stopped.
     */
    internal val _state = MutableStateFlow<AdViewState>(AdViewState.Playing)
    /**
     * A latch that play suspends on; it is set after a missing inroll, an ad error, or either
     * outcome of break preparation.
     */
    internal val prepared = MutableStateFlow(false)

    private var settings: VastSettings? = null

    private val job = SupervisorJob()
    /**
     * SupervisorJob keeps one failed launched callback from cancelling the others in this scope.
     */
    override val coroutineContext = Dispatchers.Main + job
    override val state = _state.asStateFlow()

    override var multicast = MulticastDelegate<AdViewListener>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_yandex_instream_v, this, true)
        isFocusable = false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Each key press replaces the current state value, so observers only see the latest key,
        // before default handling runs.
        _state.value = AdViewState.KeyClicked(keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    override suspend fun prepare(data: Any?, adSettings: AdSettings?) {
        // Any settings that are not VastSettings become null, which turns every listener call
        // below into a no-op.
        this.settings = adSettings as? VastSettings
        // Null data is accepted, but non-null data of another type throws ClassCastException here.
        val wrapper = data as YandexInstreamContentProvider.DataWrapper?
        try {
            // Builds the JSON from the params map; if that throws, an empty object is used.
            this.params = JSONObject(wrapper?.params ?: emptyMap<String, String>())
        } catch (e: Exception) {
            this.params = JSONObject()
        }

        // poll removes the inroll from the wrapper's queue, so each prepare call consumes one
        // break.
        inroll = wrapper?.data?.poll()
        // Without an inroll, prepared is raised so a suspended play resumes, and it then sees a
        // null inroll.
        if (inroll == null) {
            prepared.value = true
            _state.value = AdViewState.Stopped
            return
        }

        // This listener is per ad; only prepared, started, skipped, error and clicked events lead
        // to any action.
        inroll?.setVideoAdPlaybackListener(object : VideoAdPlaybackListener {
            override fun onAdPrepared(currentAd: VideoAd) {
                this@YandexInstreamView.settings?.vastProcessingListener?.onCreativeLoaded(
                    createAdData()
                )
            }

            override fun onAdStarted(currentAd: VideoAd) {
                multicast.invoke { it.onAdStart(this@YandexInstreamView) }
            }

            override fun onAdCompleted(currentAd: VideoAd) {

            }

            override fun onAdSkipped(currentAd: VideoAd) {
                this@YandexInstreamView.settings?.vastTrackingListener?.onSkip()

            }

            // Raising prepared here keeps play from waiting forever when the ad fails before the
            // break is prepared.
            override fun onAdError(currentAd: VideoAd) {
                prepared.value = true
                _state.value = AdViewState.Stopped
            }

            override fun onImpression(currentAd: VideoAd) {

            }

            override fun onAdClicked(currentAd: VideoAd) {
                this@YandexInstreamView.settings?.vastTrackingListener?.onGoTo()
            }

            override fun onAdPaused(currentAd: VideoAd) {

            }

            override fun onAdResumed(currentAd: VideoAd) {

            }

            override fun onAdStopped(currentAd: VideoAd) {

            }

            override fun onVolumeChanged(currentAd: VideoAd, value: Float) {

            }
        })

        inroll?.setListener(object : InstreamAdBreakEventListener {
            override fun onInstreamAdBreakPrepared() {
                launch {
                    // The current ad is read from the player only after the SDK reports the break
                    // as prepared.
                    val currentAd = instreamAdPlayer?.currentAd

                    // With no current ad the break is reported as skipped. The creative fields
                    // stay null, the view is marked prepared and Stopped.
                    if (currentAd == null) {
                        settings?.vastProcessingListener?.onEndProcessingAd(
                            AdData(isNoBanner = true, isAdPod = false)
                        )
                        prepared.value = true
                        _state.value = AdViewState.Stopped
                        return@launch
                    }

                    // These fields are set before createAdData so the end-of-processing report
                    // carries them, for example a URL ending in .mp4 gives video/mp4.
                    contentUrl = currentAd.mediaFile.url
                    contentMimetype = getMimeType(contentUrl)
                    bannerId = currentAd.info

                    settings?.vastProcessingListener?.onEndProcessingAd(
                        createAdData()
                    )
                    // State is not changed here; play switches it to Playing.
                    prepared.value = true
                }
            }

            override fun onInstreamAdBreakStarted() {
                launch {
                    // Called before createAdData, so the counters read into the reported AdData
                    // come after this call.
                    AdCounter.onAdPlay()
                    settings?.vastProcessingListener?.onStartPlayingAd(createAdData())
                }
            }

            override fun onInstreamAdBreakCompleted() {
                launch {
                    settings?.vastProcessingListener?.onEndPlayingAd(createAdData())
                    _state.value = AdViewState.Stopped
                }
            }

            // The same message is reported twice, as an unwrap error and as an ad error, each with
            // a new AdData and Exception.
            override fun onInstreamAdBreakError(message: String) {
                launch {
                    settings?.vastProcessingListener?.onGotErrorWhileUnwrap(
                        createAdData(),
                        Exception(message)
                    )
                    settings?.vastProcessingListener?.onAdError(createAdData(), Exception(message))
                    _state.value = AdViewState.Stopped
                }
            }
        })
        // The player is created and prepare is called only after both listeners are attached, so
        // no early callback is missed.
        val playerView = findViewById<PlayerView>(R.id.exo_player_view)
        val player = SampleInstreamAdPlayer(playerView)
        instreamAdPlayer = player
        inroll?.prepare(player)

    }


    override suspend fun getAdDuration(): Int {
        // The IntRef carries the value out of the Main block. A missing player or duration gives
        // 0, and a fractional duration is truncated by toInt.
        val duration = Ref.IntRef()
        withContext(Dispatchers.Main) {
            duration.element = instreamAdPlayer?.adDuration?.toInt() ?: 0
        }
        return duration.element
    }

    override suspend fun getAdRemainingTime() = 0


    /**
     * Returns the params JSON text, not a fetched URL.
     */
    override suspend fun getVastURL(): String = params.toString()

    override suspend fun getCreativeURL(): String? = contentUrl

    override suspend fun getCreativeMimetype(): String? = contentMimetype

    override suspend fun getCreativeBannerId(): String = ""

    override suspend fun getErid(): String = ""

    override suspend fun getAllViews(): List<AdView> = listOf(this)

    override fun beginCaching() {
        //nothing
    }

    override suspend fun getIsAdPod(): Boolean? = null

    /**
     * Suspends until prepared becomes true, then retries once. prepared is set when there is no
     * inroll, on an ad error, or when the break is prepared.
     */
    override suspend fun play(adMsecLeft: Long) {
        // When the inroll is null, the elvis branch marks the view Stopped instead of playing.
        if (prepared.value) {
            _state.value = AdViewState.Playing
            inroll?.play(findViewById<InstreamAdView>(R.id.instream_ad_view))
                ?: run { _state.value = AdViewState.Stopped }
        } else {
            // wait until the ad break is prepared, then start again
            prepared.first { it }
            play(adMsecLeft)
        }
    }

    override suspend fun getMeta(): AdMeta = VastAdMeta(false)

    override fun release() {
        // Only the player is released; the inroll and the coroutine job are left as they are.
        instreamAdPlayer?.release()
    }

    override suspend fun stopAd() {
        // The pause is synchronous, but the end report and Stopped run in a launched block, after
        // stopAd has returned.
        inroll?.pause()

        launch {
            settings?.vastProcessingListener?.onEndPlayingAd(createAdData())
            _state.value = AdViewState.Stopped
        }

    }

    /**
     * An unknown or missing extension yields null.
     */
    private fun getMimeType(url: String?): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * A snapshot of the current fields; the creative fields stay null until the break is prepared
     * with an ad.
     */
    private fun createAdData() : AdData =
        AdData(
            vastUrl = params.toString(),
            contentUrl = contentUrl,
            contentType = contentMimetype,
            bannerId = bannerId,
            isNoBanner = false,
            isAdPod = null,
            playAdCount = AdCounter.playAdCount,
            requestAdCount = AdCounter.requestAdCount
        )


}
