/*
 * Models one EPG programme on a channel, with start and end times held as Unix seconds. A
 * secondary constructor builds it from a ChannelProgramItem and fills in timestamps through
 * getTimestampsByItem when the server gave none. Status checks compare these seconds with the
 * current clock on every call, and the title helpers pick a localized format from the season and
 * episode numbers.
 */
package ru.zallalin.androidmobile.models.api_models.channels

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper

class ChannelEpgItem(
    val id: String?,
    val source_id: String?,
    val title: String?,
    val description: String?,
    val poster: String?,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val startTitle: String?,
    val endTitle: String?,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val isCatchup: Boolean,
    val ratingAge: String?,
    val date: String?,
    var notificationType: EpgNotificationType = EpgNotificationType.DISABLED,
    val sourceId: String?
) {
    /**
     * isValvoroTv and isChild must both be exactly false, not null, and the programme must start
     * in the future for notificationType to become OFF; otherwise it is DISABLED.
     * getTimestampsByItem is evaluated anew for each of the three uses.
     */
    constructor(
        item: ChannelProgramItem,
        date: String?,
        isValvoroTv: Boolean?,
        isChild: Boolean?
    ) : this(
        id = item.id,
        source_id = item.source_id,
        title = item.getTitle(),
        description = item.description,
        poster = item.getPoster(),
        seasonNumber = item.season_number,
        episodeNumber = item.episode_number,
        startTitle = item.start_time ?: "00:00",
        endTitle = item.stop_time ?: "00:00",
        startTimestamp = getTimestampsByItem(item, date).first,
        endTimestamp = getTimestampsByItem(item, date).second,
        isCatchup = item.is_catchup ?: false,
        ratingAge = item.rating_age,
        date = date,
        notificationType = if (isValvoroTv == false && isChild == false && getTimestampsByItem(item, date).first > System.currentTimeMillis() / 1000) EpgNotificationType.OFF else EpgNotificationType.DISABLED,
        sourceId = item.source_id
    )

    /**
     * Both bounds are inclusive, so the programme counts as live at exactly its start and its end
     * second.
     */
    fun isLive(): Boolean {
        val currentTs = System.currentTimeMillis() / 1000
        return currentTs <= endTimestamp && startTimestamp <= currentTs
    }

    /**
     * True only strictly after the end second, so a programme at its final second is live but not
     * yet catch-up.
     */
    fun isActiveCatchup(): Boolean {
        val currentTs = System.currentTimeMillis() / 1000
        return isCatchup && currentTs > endTimestamp
    }

    fun isNotStarted(): Boolean {
        val currentTs = System.currentTimeMillis() / 1000
        return startTimestamp > currentTs
    }

    /**
     * With season 2 and episode 5 the season-and-series format is used. With a null season and
     * episode 5 the series-only format is used. Any other case, including season 0, falls back to
     * the channel-and-title format.
     */
    fun getPlayerTitleWithSeries(channel: String?): String? {
        return if (seasonNumber ?: 0 > 0 && episodeNumber ?: 0 > 0) {
            localizationHelper.getStringByResId(
                R.string.channel_season_series_format,
                title, seasonNumber, episodeNumber
            )
        } else if (seasonNumber == null && episodeNumber ?: 0 > 0) {
            localizationHelper.getStringByResId(
                R.string.channel_series_format,
                title, episodeNumber
            )
        } else localizationHelper.getStringByResId(R.string.channel_format, channel, title)
    }

    /**
     * Applies the same season and episode rules as getPlayerTitleWithSeries, but falls back to the
     * bare title with no channel name.
     */
    fun getChannelTitleWithSeries(): String? {
        return if (seasonNumber ?: 0 > 0 && episodeNumber ?: 0 > 0) {
            localizationHelper.getStringByResId(
                R.string.channel_season_series_format,
                title, seasonNumber, episodeNumber
            )
        } else if (seasonNumber == null && episodeNumber ?: 0 > 0) {
            localizationHelper.getStringByResId(
                R.string.channel_series_format,
                title, episodeNumber
            )
        } else title
    }

    /**
     * Copies every field, including the current notificationType, and changes only the end
     * timestamp.
     */
    fun duplicateWithEndTimestamp(newEndTimestamp: Long): ChannelEpgItem {
        return ChannelEpgItem(
            this.id,
            this.source_id,
            this.title,
            this.description,
            this.poster,
            this.seasonNumber,
            this.episodeNumber,
            this.startTitle,
            this.endTitle,
            this.startTimestamp,
            newEndTimestamp,
            this.isCatchup,
            this.ratingAge,
            this.date,
            this.notificationType,
            this.sourceId
        )
    }

    companion object {

        /**
         * Returns start and end in seconds. Values from the item are used as they are unless
         * either one is zero, negative or missing.
         */
        private fun getTimestampsByItem(
            item: ChannelProgramItem,
            date: String?
        ): Pair<Long, Long> {
            val oldStartTs = item.getStartTs() ?: 0L
            val oldStopTs = item.actual_stop_ts ?: 0L
            var startTs = oldStartTs
            var stopTs = oldStopTs
            val start_time = item.start_time ?: "00:00"
            val stop_time = item.stop_time ?: "00:00"
            // Without server timestamps, derive them from the HH:mm times on the given day
            if (startTs <= 0 || stopTs <= 0) {
                val tz = SimpleDateFormat("Z", Locale.getDefault())
                    .format(System.currentTimeMillis())
                // Takes the sign and hours of an offset such as "+0300", giving 3. Minutes in an
                // offset such as "+0530" are dropped.
                val tzHours = tz.take(3).toLong()
                val currentDate = if (date != null) SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale("ru", "RU")
                ).parse(date)
                    ?: Date() else Date()
                // Despite its name, oneDay holds the offset hours converted to milliseconds.
                val oneDay = TimeUnit.MILLISECONDS.convert(tzHours, TimeUnit.HOURS)
                val dayTs = currentDate.time + oneDay
                val timeSinceStart =
                    (SimpleDateFormat("HH:mm", Locale("ru", "RU")).parse(start_time)
                        ?.time ?: 0L)
                val timeSinceStop = SimpleDateFormat("HH:mm", Locale("ru", "RU"))
                    .parse(stop_time)?.time
                // If the stop time is earlier than the start, as with 23:00 to 01:00, one day is
                // added, so the stop lands two hours after the start.
                val formattedSinceStop = if ((timeSinceStop ?: 0L) < timeSinceStart) {
                    (timeSinceStop ?: 0L) + (TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS))
                } else (timeSinceStop ?: 0L)
                startTs = ((timeSinceStart + dayTs) / 1000)
                stopTs = ((formattedSinceStop + dayTs) / 1000)
            }
            return Pair(startTs, stopTs)
        }

        /**
         * Applies the same offset shift to the given day as getTimestampsByItem. It returns true
         * only when that shifted day start is more than 24 hours before now. An unparsable date
         * returns false.
         */
        fun isPastDay(date: String?): Boolean {
            try {
                val tz = SimpleDateFormat("Z", Locale.getDefault()).format(System.currentTimeMillis())
                val tzHours = tz.take(3).toLong()
                val currentDate = if (date != null) SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date) ?: Date() else Date()
                val oneDay = TimeUnit.MILLISECONDS.convert(tzHours, TimeUnit.HOURS)
                val dayTs = currentDate.time + oneDay
                val currentTs = System.currentTimeMillis() - (TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS))
                return dayTs < currentTs
            } catch (e: ParseException) { }
            return false
        }
    }
}
