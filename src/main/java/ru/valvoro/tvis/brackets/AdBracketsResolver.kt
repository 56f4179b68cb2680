package ru.valvoro.tvis.brackets

import android.content.Context
import ru.valvoro.tvis.utils.TrackingUtils

/**
 * Fills the VAST bracket macros of a TVIS request; the media play head is the stream time of the
 * current frame, unknown until it is set.
 */
class AdBracketsResolver(private val context: Context) {
    @Volatile
    private var frameTimestamp: Long = -1

    fun setFrameTimestamp(frameTimestamp: Long) {
        this.frameTimestamp = frameTimestamp
    }

    fun prepareUrl(url: String): String {
        val values = mapOf(
            "[TIMESTAMP]" to { TrackingUtils.getTimestamp() },
            "[CACHEBUSTING]" to { TrackingUtils.getCacheBusting() },
            "[MEDIAPLAYHEAD]" to {
                frameTimestamp.takeIf { it >= 0 }?.let { TrackingUtils.getPlayHead(it) }
                    ?: TrackingUtils.UNDEFINED_BRACKET_VALUE
            },
            "[APPBUNDLE]" to { TrackingUtils.getApplicationID(context) },
            "[PAGEURL]" to { TrackingUtils.getPageUrl() },
            "[IFA]" to { TrackingUtils.getUserId(context) },
            "[IFATYPE]" to { TrackingUtils.getIfaType() },
        )
        return values.entries.fold(url) { result, (macro, value) ->
            if (result.contains(macro, ignoreCase = true)) result.replace(macro, value(), ignoreCase = true) else result
        }
    }
}
