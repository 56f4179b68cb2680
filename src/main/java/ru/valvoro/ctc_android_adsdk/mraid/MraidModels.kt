package ru.valvoro.ctc_android_adsdk.mraid

import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.models.Extension

/**
 * The HTML of an MRAID creative, with the VAST it came from when there was one.
 */
data class MraidData(
    val data: String,
    val vastUrl: String?,
    val extensions: List<Extension>
)

class MraidMeta : AdMeta

/** A size in dp. */
data class Size(val width: Int, val height: Int)

/** A position and size in dp. */
data class AdPosition(val x: Int, val y: Int, val size: Size)
