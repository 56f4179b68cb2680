package ru.welsavia.channelone.tv1player.ad

import android.net.Uri
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils

/**
 * Fills the VAST bracket macros ("[NAME]") of ad requests: the ones the player knows, with the
 * media play head at the stream time of the current frame (unknown while [frameTimestamp] is
 * negative), then the player's own [brackets].
 */
class AdBracketsResolver(private val brackets: Map<String, String>) {

    @Volatile
    var frameTimestamp: Long = -1

    private fun values(): Map<String, String> = mapOf(
        "[TIMESTAMP]" to MustacheUtils.getTimestamp(),
        "[CACHEBUSTING]" to MustacheUtils.getCacheBusting(),
        "[MEDIAPLAYHEAD]" to (frameTimestamp.takeIf { it >= 0 }?.let { MustacheUtils.getPlayHead(it) }
            ?: MustacheUtils.UNDEFINED_BRACKET_VALUE),
        "[APPBUNDLE]" to MustacheUtils.getApplicationID(),
        "[PAGEURL]" to MustacheUtils.getPageUrl(),
        "[IFA]" to MustacheUtils.getUserId(),
        "[IFATYPE]" to MustacheUtils.getIfaType(),
    ) + brackets

    /**
     * The values that the ad SDK puts in place of the brackets it meets, URL-encoded.
     */
    fun getParamsFormAdEngine(): Map<String, String> = values().mapValues { Uri.encode(it.value) }

    fun prepareUrl(url: String): String = url.replaceAll(getParamsFormAdEngine())

    fun prepareFields(nskSettings: NskSettings) {
        val values = values()
        nskSettings.resolveFields { it.replaceAll(values) }
    }
}
