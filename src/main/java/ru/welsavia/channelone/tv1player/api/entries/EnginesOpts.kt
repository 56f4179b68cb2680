/*
 * Gson model wrapping the optional html5shaka engine options object.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

internal data class EnginesOpts(
    @SerializedName("html5shaka")
    val html5shaka: Html5shaka?
)
