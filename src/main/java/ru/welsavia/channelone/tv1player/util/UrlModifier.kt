package ru.welsavia.channelone.tv1player.util

import android.net.Uri
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils

internal object UrlModifier {

    /**
     * Adds the SDK version as the sdk_version query parameter, so the server can answer with a
     * config for this version.
     */
    fun addSdkVersionToUrl(url: String): String =
        Uri.parse(url).buildUpon().appendQueryParameter(SDK_VERSION_PARAM, MustacheUtils.getSdkVersion()).build().toString()

    private const val SDK_VERSION_PARAM = "sdk_version"
}
