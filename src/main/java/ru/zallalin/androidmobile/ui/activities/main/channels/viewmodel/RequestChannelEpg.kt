package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem

/** Requests channel EPG and updates the view model. */
internal suspend fun requestChannelEpg(
    channel: ChannelDetail?,
    model: ChannelsActivityViewModel,
    initialTimestamp: Long
) {
    val channelId = channel?.id
    val previousChannelId = model._currentChannelId.first()
    val isChild = authManager.currentProfile.first().isChild()

    // A null channel also matches a null previous ID, so the EPG is left as it is and only the
    // timestamp is re-emitted.
    if (channelId == previousChannelId) {
        // Same channel is currently selected, don't update EPG
        model._activeTimestamp.emit(initialTimestamp)
        return
    }

    // Update the selected channel ID and clear previous EPG
    model._currentChannelId.emit(channelId)
    // The EPG is cleared before the fetch so the old channel's programs are not shown under the
    // new ID.
    model._channelEpg.emit(emptyMap())
    model._activeTimestamp.emit(initialTimestamp)

    val program = withContext(Dispatchers.IO) {
        fetchChannelEpg(channelId, isChild)
    }

    model.getNotificationTimeCatchup()

    // Flatten the daily programs into EPG items and group them by date
    val epg = program
        .flatMap { dailyProgram ->
            dailyProgram.programs.map {
                ChannelEpgItem(
                    it,
                    dailyProgram.date,
                    channel?.isValvoroTv(),
                    isChild
                )
            }
        }
        /** Migrate the EPG to consecutive items. */
        .let { model.migrateEpgToConsecutiveItems(it) }
        /** Sort epg by date and start time */
        .sortedWith(compareBy({ it.date }, { it.startTimestamp }))
        /** Group by date */
        .groupBy { it.date }

    // An empty program sets a single entry under an empty date key, which the next emit then
    // replaces with the empty grouped map.
    if (program.isEmpty()) model._channelEpg.value = mapOf("" to emptyList())

    model._channelEpg.emit(epg)
    // The timestamp is emitted again after the EPG so observers can place it against the new
    // items.
    model._activeTimestamp.emit(initialTimestamp)
}
