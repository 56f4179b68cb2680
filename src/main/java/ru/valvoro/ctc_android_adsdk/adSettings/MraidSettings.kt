package ru.valvoro.ctc_android_adsdk.adSettings

import android.content.Context
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.SupportedNativeFeature

/**
 * Settings of MRAID ads; adState follows the creative's MRAID state.
 */
interface MraidSettings : AdSettings {
    val activityContext: () -> Context
    val supportedFeature: Array<SupportedNativeFeature>
    var adState: MraidState
    var forceFullScreen: Boolean
    var placementType: PlacementType
    val showUrlHandler: (url: String) -> Unit
    val playVideoHandler: (url: String) -> Unit
}
