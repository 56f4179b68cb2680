/*
 * Builds the ad player's overlay from one inflated layout, sends button taps to a
 * VastViewOverlayListener, and lets the player show or hide each control through the
 * VastViewOverlay methods. As the player calls canGoto, canSkip or canClose with true, the first
 * of these calls that supplies a non-null view hands it to a single focus coroutine on the main
 * thread. The overlay is its own coroutine scope, backed by a SupervisorJob with
 * Dispatchers.Default as the base dispatcher. The tune icon opens nothing until setTuneMenu has
 * run with show set to true, because that call creates the dialog.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.valvoro.ctc_android_adsdk.R
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlayListener

class AdSDKVastViewOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VastViewOverlay, CoroutineScope {

    /**
     * Stays non-null once the first focus coroutine is launched, and that is what stops later
     * enabled controls from starting another one.
     */
    internal var debounceFocusJob: Job? = null
    private var listener: VastViewOverlayListener? = null
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling this scope or its other
     * children.
     */
    private val job: CompletableJob = SupervisorJob()
    /**
     * Default is only the base dispatcher; debounceFocus switches to Main because the focus work
     * touches views.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + job
    private val skipAdV: TextView
    private val closeAdV: ImageView
    /**
     * The nullable views may be absent from the layout, so every use of them goes through a safe
     * call.
     */
    private val openAdV: TextView?
    private val adTuneV: ImageView?
    private val playButtonV: ImageView
    private val progressBarV: ProgressBar
    
    private val touchArea: View?
    private val txtErid: TextView
    private val adTitleV: TextView
    private val countdownTextV: TextView?
    private val txtAdInfo: TextView
    /**
     * Stays null until setTuneMenu(show = true), so tapping the tune icon before that does
     * nothing.
     */
    private var tuneDialog: AdTuneDialog? = null

    private var trackingListener: OverlayTrackingListener? = null

    init {
        // attachToRoot is true, so the inflated children belong to this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.vast_overlay_v, this, true)
        skipAdV = findViewById(R.id.skipAdV)
        closeAdV = findViewById(R.id.closeAdV)
        openAdV = findViewById(R.id.openAdV)
        adTuneV = findViewById(R.id.adTuneV)
        playButtonV = findViewById(R.id.playButtonV)
        progressBarV = findViewById(R.id.progressBarV)
        touchArea = findViewById(R.id.touchArea)
        txtErid = findViewById(R.id.txt_erid)
        adTitleV = findViewById(R.id.adTitleV)
        countdownTextV = findViewById(R.id.countdownTextV)
        txtAdInfo = findViewById(R.id.txt_ad_info)

        // The listener is read at tap time, so a later setActionListener takes effect at once, and
        // a null listener makes taps do nothing.
        skipAdV.setOnClickListener { listener?.onSkip() }
        closeAdV.setOnClickListener { listener?.onClose() }
        openAdV?.setOnClickListener { listener?.onGoto(VastViewGoToContext.Label) }
        adTuneV?.setOnClickListener {
            // Each tap builds and shows a fresh dialog.
            tuneDialog?.build()?.show()
        }
        playButtonV.setOnClickListener { listener?.onPlay() }
    }

    override fun getView() = this

    override fun setActionListener(listener: VastViewOverlayListener?) {
        this.listener = listener
    }

    // Starts the focus job only once, for the first view that becomes available
    private fun debounceFocus(view: View?) {
        if (debounceFocusJob == null && view != null) {
            debounceFocusJob = launch(Dispatchers.Main) {
                runDebounceFocus(
                    view = view,
                    scope = this@AdSDKVastViewOverlay
                )
            }
        }
    }

    override fun isLoading(isLoading: Boolean) {
        progressBarV.setVisibleOrGone(isLoading)
    }

    /**
     * The label sends the Label goto context, while the touch area set up below sends Fullscreen
     * and also reports the tap to the tracking listener.
     */
    override fun canGoto(canGoto: Boolean) {
        openAdV?.setVisibleOrGone(canGoto)
        if (canGoto) {
            debounceFocus(touchArea)
            touchArea?.setOnClickListener {
                listener?.onGoto(VastViewGoToContext.Fullscreen)
                trackingListener?.trackGoTo()
            }
        }
    }

    override fun canSkip(canSkip: Boolean) {
        skipAdV.setVisibleOrGone(canSkip)
        if (canSkip) {
            debounceFocus(skipAdV)
        }
    }

    override fun canClose(canClose: Boolean) {
        closeAdV.setVisibleOrGone(canClose)
        if (canClose) {
            debounceFocus(closeAdV)
        }
    }

    override fun isInteractive(isInteractive: Boolean) {
        // Sets clickability on the overlay itself; the child controls keep their own click
        // listeners.
        setClickable(isInteractive)
    }

    override fun isPlaying(isPlaying: Boolean) {
        // The play button appears only while playback is paused.
        playButtonV.setVisibleOrGone(!isPlaying)
    }

    override fun adTitleText(titleText: String?) {
        adTitleV.text = titleText
    }

    override fun adLinkText(linkText: String?) {
        openAdV?.text = linkText
    }

    override fun updateCounter(current: Double, total: Double) {
        // The remaining time is truncated, not rounded: total 15.0 and current 9.6 give 5.4, which
        // becomes 5 and picks the plural form for 5.
        val counterText = (total - current).toInt()
        countdownTextV?.text =
            resources.getQuantityString(R.plurals.seconds, counterText, counterText)
    }

    /**
     * Both texts are set whatever the value of show; false hides them but leaves the tune icon's
     * visibility and any earlier dialog as they were.
     */
    override fun setTuneMenu(show: Boolean, token: String, advertiserInfo: String) {
        txtErid.text = token
        txtAdInfo.text = advertiserInfo
        if (show) {
            adTuneV?.visibility = View.VISIBLE
            tuneDialog = AdTuneDialog(context, token, advertiserInfo)
        } else {
            txtErid.visibility = View.GONE
            txtAdInfo.visibility = View.GONE
        }
    }
}
