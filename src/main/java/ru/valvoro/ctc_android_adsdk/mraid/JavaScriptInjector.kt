package ru.valvoro.ctc_android_adsdk.mraid

import android.webkit.WebView
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.SupportedNativeFeature
import ru.valvoro.extensions.executeJs

/**
 * Passes the host's MRAID properties and events to the mraid bridge of the page (assets/mraid.js).
 */
class JavaScriptInjector(private val webView: WebView) {

    var placementType: PlacementType = PlacementType.inline
        set(value) {
            field = value
            call("setPlacementType", "'${value.name}'")
        }

    var state: MraidState = MraidState.loading
        set(value) {
            field = value
            call("fireStateChangeEvent", "'${value.name}'")
        }

    var screenSize: Size = Size(0, 0)
        set(value) {
            field = value
            call("setScreenSize", value.json())
        }

    var maxSize: Size = Size(0, 0)
        set(value) {
            field = value
            call("setMaxSize", value.json())
        }

    var expandSize: Size = Size(0, 0)
        set(value) {
            field = value
            call("setExpandSize", value.json())
        }

    var currentPosition: AdPosition = AdPosition(0, 0, Size(0, 0))
        set(value) {
            field = value
            call("setCurrentPosition", value.json())
        }

    var defaultPosition: AdPosition = AdPosition(0, 0, Size(0, 0))
        set(value) {
            field = value
            call("setDefaultPosition", value.json())
        }

    fun setSupportedFeature(vararg features: SupportedNativeFeature) {
        call("setSupports", features.joinToString(",", "[", "]") { "'${it.name}'" })
    }

    fun fireReadyEvent() = call("fireReadyEvent", "")

    fun fireViewableChangeEvent(isViewable: Boolean) = call("fireViewableChangeEvent", isViewable.toString())

    private fun call(function: String, argument: String) {
        webView.executeJs("window.mraid && mraid.$function($argument);")
    }

    private fun Size.json() = "{width:$width,height:$height}"

    private fun AdPosition.json() = "{x:$x,y:$y,width:${size.width},height:${size.height}}"
}
