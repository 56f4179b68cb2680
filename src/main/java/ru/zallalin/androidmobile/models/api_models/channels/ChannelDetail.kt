/*
 * Holds a channel's details as a Parcelable data class whose field names follow JSON keys, with
 * "subscriptions" mapped to availabilityInfo through a Gson annotation. Its accessors normalize
 * raw fields: they upgrade image URLs to https, prefix the stream path with a base URL and fill in
 * a default age rating. The premium check filters the availability entries by type and tests each
 * entry's time window against the current clock in seconds. The companion's normalize builds the
 * same shape from catch-up data, and the two extension functions at the end feed it from two
 * catch-up stream types.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.data.catchups.ProgramItem
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.models.api_models.CatchupStream

@Parcelize
data class ChannelDetail(
    val id: String?,
    val title: String?,
    val description: String?,

    private val logo: String?,

    private val poster_logo: String?,

    private val poster: String?,

    val epg: String?,

    private val stream: String?,

    val player: String?,

    val is_free: Boolean?,

    val alias: String?,

    private val config: ChannelConfig?,

    val rating_age: String? = null,

    val tokens: Tokens?,

    val program: ProgramItem?,

    val channel: ru.zallalin.androidmobile.data.catchups.ChannelItem?,

    val episode_title: String?,

    val season_number: Int?,

    val episode_number: Int?,

    @SerializedName("subscriptions")
    val availabilityInfo: List<AvailabilityInfo>?,

    val catchup_days: Int?
    ) : Parcelable {

    fun getConfig(): String? {
        return config?.android
    }

    fun getPoster(): String? {
        return poster?.replace("http://", "https://")
    }

    fun getPosterLogo(): String? {
        return poster_logo?.replace("http://", "https://")
    }

    fun getLogo(): String? {
        return logo?.replace("http://", "https://")
    }

    fun getStreamOptions(): String?{
        // The stored stream is a relative path; a null stream stays null instead of becoming the
        // bare base URL.
        return stream?.let { debugConfigHandler.URL_MAIN + it }
    }

    fun getRatingAge(): String {
        // Both a null and an empty rating fall back to the default, so the result is never null.
        return rating_age?.ifEmpty { DEFAULT_RATING_AGE } ?: DEFAULT_RATING_AGE
    }

    fun getToken(): String? {
        return tokens?.android
    }

    /**
     * True whenever the config carries an android value; normalize sets that value to the stream
     * when its flag is true.
     */
    fun isValvoroTv(): Boolean = config?.android != null

    /**
     * Only an explicit 0 disables play/pause: null (unknown) and any other count, such as 7, allow
     * it.
     */
    fun isPlayPauseAllow(): Boolean = catchup_days == null || catchup_days != 0

    fun hasActiveOnlyPremiumContent(): Boolean {
        val hasPremium = hasActiveContentOfType(availabilityInfo, "premium")
        val hasLite = hasActiveContentOfType(availabilityInfo, "lite")
        // True only if some premium window is open now and no lite window is open.
        return hasPremium && !hasLite
    }

    private fun hasActiveContentOfType(info: List<AvailabilityInfo>?, type: String): Boolean {
        // A null list returns false; entries whose intervals are null add nothing, so no match
        // also yields false.
        val intervals = info
            ?.filter { it.type.equals(type, ignoreCase = true) }
            ?.flatMap { it.availability_intervals.orEmpty() }
            ?: return false

        return intervals.any { interval ->
            checkPremiumInterval(interval.publish, interval.unpublish)
        }
    }

    // Interval bounds are in seconds; a missing bound means open-ended
    private fun checkPremiumInterval(publish: Long?, unPublish: Long?): Boolean {
        val start = publish ?: 0L
        val end = unPublish ?: Long.MAX_VALUE
        // Milliseconds are divided down to seconds to match the interval bounds; with both bounds
        // null the window spans 0 to Long.MAX_VALUE and is always open, and both ends are
        // inclusive.
        val now = System.currentTimeMillis() / 1000
        return start <= now && now <= end
    }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"

        /**
         * A channel card for a catch-up stream: one logo serves as logo, poster logo and poster, the
         * channel's alias as its folder, and the program being watched as its program.
         */
        fun normalize(
            id: String?,
            title: String?,
            logo: String?,
            logoDark: String?,
            logo800x600: String?,
            stream: String?,
            is_valvoro_tv: Boolean,
            channel_folder: String?,
            next: ProgramItem? = null,
            channel: ru.zallalin.androidmobile.data.catchups.ChannelItem? = null
        ) = ChannelDetail(
            id = id, title = title, description = null, logo = logo, poster_logo = logoDark,
            poster = logo800x600, epg = null, stream = stream, player = null, is_free = null,
            alias = channel_folder, config = if (is_valvoro_tv) ChannelConfig(stream, null, null, null) else null,
            tokens = null, program = next, channel = channel, episode_title = next?.episode_title,
            season_number = next?.season_number, episode_number = next?.episode_number,
            availabilityInfo = channel?.availabilityInfo, catchup_days = null
        )
    }
}

/**
 * Uses one channel logo for all three images and cuts the stream at "?ts=", so "a/b.m3u8?ts=123"
 * becomes "a/b.m3u8"; no program or channel is passed, so episode fields and availabilityInfo stay
 * null.
 */
fun CatchupStream.toChannelDetail(): ChannelDetail{
    return ChannelDetail.normalize(
        id = this.channel?.id,
        title = this.channel?.title,
        logo = this.channel?.getLogo(),
        logoDark = this.channel?.getLogo(),
        logo800x600 = this.channel?.getLogo(),
        stream = this.program?.stream?.substringBefore("?ts="),
        is_valvoro_tv = false,
        channel_folder = this.channel?.alias
    )
}

/**
 * Unlike the CatchupStream variant, this passes the program and channel, so the episode fields
 * come from the program and availabilityInfo comes from the channel.
 */
fun CatchupStreamItem.toChannelDetail(): ChannelDetail{
    return ChannelDetail.normalize(
        id = this.channel?.id,
        title = this.channel?.title,
        logo = this.channel?.logo,
        logoDark = this.channel?.logo,
        logo800x600 = this.channel?.logo,
        stream = this.program?.stream?.substringBefore("?ts="),
        is_valvoro_tv = false,
        channel_folder = this.channel?.alias,
        next = this.program,
        channel = this.channel
    )
}
