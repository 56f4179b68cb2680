/*
 * Gson model of a live stream list, holding location fields, per-format stream URL lists and three
 * second-based time offsets, with a check that some URL list is present.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class LiveStreamList(
    @SerializedName("timezone")
    val timeZone: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("geo")
    val geo: String?,
    var items: Array<Item>?,
    @SerializedName("hls")
    var hls: List<String>?,
    @SerializedName("mpd")
    var mpd: List<String>?,
    @SerializedName("mpdp")
    var mpdp: List<String>?,
    @SerializedName("m3u8p")
    var m3u8p: List<String>?,
    @SerializedName("hds")
    var hds: List<String>?,
    @SerializedName("hls_airtime_minus_streamtime_sec")
    var hlsTimeStampDelta: Int?,
    @SerializedName("dash_airtime_minus_streamtime_sec")
    var dashTimeStampDelta: Int?,
    @SerializedName("target_client_timezone_sec")
    var clientTimezoneDelta: Int?
) {
    fun isValid(): Boolean {
        // True if hls, mpd or mpdp is non-null and non-empty, while m3u8p and hds are ignored; for
        // example, null hls, empty mpd and one-entry mpdp give true.
        return hls.isNullOrEmpty().not() || mpd.isNullOrEmpty().not() || mpdp.isNullOrEmpty().not()
    }
}
