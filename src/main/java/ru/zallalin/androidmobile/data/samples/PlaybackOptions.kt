package ru.zallalin.androidmobile.data.samples

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Answer of the playback_options address of a film or an episode: what to play (the stream
 * address, and the DRM playlists with their licence), the marks the player skips to, and, when the
 * account may not watch it, the tariffs that would open it (upgrade_options).
 */
@Parcelize
data class PlaybackOptions(
    val uid: String?,
    val _cls: String?,
    val title: String?,
    @SerializedName("rating_age") val ratingAge: String?,
    val duration: Long?,
    val playlist: String?,
    @SerializedName("drm_playlist") val drmPlaylist: DrmPlaylist?,
    val bumper_time: Long?,
    val entry_titles_time: Long?,
    val start_recap_time: Long?,
    val end_recap_time: Long?,
    val end_titles_time: Long?,
    @SerializedName("upgrade_options") val upgradeOptions: UpgradeOptions?
) : Parcelable {

    val skipTitlesStartTime: Long?
        get() = bumper_time

    val skipTitleFinishTime: Long?
        get() = entry_titles_time

    val skipRecapStartTime: Long?
        get() = start_recap_time

    val skipRecapEndTime: Long?
        get() = end_recap_time

    val skipNextTime: Long?
        get() = end_titles_time

    /**
     * The protected streams by quality, with the Widevine licence address that opens them.
     */
    @Parcelize
    data class DrmPlaylist(
        val playlists: List<PlaybackPlaylist>?,
        val license: License?
    ) : Parcelable
}
