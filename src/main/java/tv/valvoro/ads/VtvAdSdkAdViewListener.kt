package tv.valvoro.ads

import android.view.KeyEvent
import kotlinx.coroutines.launch
import ru.valvoro.interfaces.AdView
import tv.valvoro.ads.listeners.AdViewListener

// Starts preloading the next creative at the progress point chosen by the preload policy,
// and always once the current ad ends, fails or times out.
internal class VtvAdSdkAdViewListener(private val sdk: VtvAdSdk) : AdViewListener {

    override fun onAdStart(view: AdView) {}

    /**
     * Key presses on an ad go on to the host's processing listener.
     */
    override fun onKeyPressed(keyCode: Int, event: KeyEvent?) {
        sdk.adSettings.adProcessingListener?.onKeyPressed(keyCode, event)
    }

    /**
     * The midpoint is the second quartile, so the SecondQuartile policy triggers here.
     */
    override fun onAdMidpoint(view: AdView) {
        if (sdk.preloadPolicy == VtvAdSdk.PreloadPolicy.SecondQuartile) {
            // Callbacks don't suspend, so the preload runs in the SDK's scope and this method
            // returns at once.
            sdk.coroutineScope.launch { sdk.preloadNextCreative(view) }
        }
    }

    override fun onAdFirstQuartile(view: AdView) {
        if (sdk.preloadPolicy == VtvAdSdk.PreloadPolicy.FirstQuartile) {
            sdk.coroutineScope.launch { sdk.preloadNextCreative(view) }
        }
    }

    override fun onAdThirdQuartile(view: AdView) {
        if (sdk.preloadPolicy == VtvAdSdk.PreloadPolicy.ThirdQuartile) {
            sdk.coroutineScope.launch { sdk.preloadNextCreative(view) }
        }
    }

    override fun onAdTimeout(view: AdView) {
        sdk.coroutineScope.launch { sdk.preloadNextCreative(view) }
    }

    override fun onAdError(view: AdView) {
        sdk.coroutineScope.launch { sdk.preloadNextCreative(view) }
    }

    /**
     * End events preload under every policy, so one ad may call preloadNextCreative twice: at its
     * quartile and again here.
     */
    override fun onAdFinished(view: AdView) {
        sdk.coroutineScope.launch { sdk.preloadNextCreative(view) }
    }
}
