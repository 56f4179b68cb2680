package tv.valvoro.ads.entries

/**
 * Upper bound for the creative chosen from a VAST media file list; null fields set no bound.
 */
data class CreativeQuality(
    val width: Int? = null,
    val height: Int? = null,
    val bitrate: Int? = null
)
