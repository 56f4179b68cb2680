/*
 * Updates the notification states of EPG items in place and returns the same map that was passed
 * in.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem
import ru.zallalin.androidmobile.models.api_models.channels.EpgNotificationType

// Syncs each item's notification flag with the list of scheduled notification times.
internal fun ChannelsActivityViewModel.getChannelEpgBlock(
    epgNotificationTimeList: List<Long>?,
    value: Map<String?, List<ChannelEpgItem>>
): Map<String?, List<ChannelEpgItem>> {
    value.forEach {
        // Days that ChannelEpgItem.isPastDay reports as past are skipped, so their flags stay as
        // received.
        if (!ChannelEpgItem.isPastDay(it.key)) {
            it.value.forEach { epgItem ->
                if (epgItem.notificationType == EpgNotificationType.ON) {
                    // A null time list leaves every flag unchanged rather than turning them off.
                    if (epgNotificationTimeList != null) {
                        if (epgItem.startTimestamp !in epgNotificationTimeList) epgItem.notificationType =
                            EpgNotificationType.OFF
                    }
                }
                // Checked after the ON branch, so an item switched OFF there is tested again but
                // stays OFF, because its timestamp is absent from the list.
                if (epgItem.notificationType == EpgNotificationType.OFF) {
                    if (epgNotificationTimeList != null) {
                        if (epgItem.startTimestamp in epgNotificationTimeList) epgItem.notificationType =
                            EpgNotificationType.ON
                    }
                }
            }
        }
    }
    return value
}
