package ru.welsavia.channelone.tv1player.util

import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.util.Util
import java.util.UUID

internal object DrmUtils {

    enum class DrmScheme(val schemeName: String) {
        WIDEVINE("widevine"),
        PLAYREADY("playready"),
        CLEARKEY("clearkey"),
    }

    @Throws(UnsupportedDrmException::class)
    fun getDrmUuid(schemeName: String?): UUID =
        schemeName?.let { Util.getDrmUuid(it) }
            ?: throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
}
