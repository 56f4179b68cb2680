/*
 * Groups ad playback options into one read-only object, including a callback that receives a URL
 * string.
 */
package ru.welsavia.channelone.tv1player.player.model

import ru.welsavia.channelone.tv1player.api.entries.MidrollSlotDurationBehaviour

class AdPlayerSettings(
    val adQuartile: AdQuartile,
    val midrollSlotDurationBehaviour: MidrollSlotDurationBehaviour,
    val onURLClick: (String) -> Unit,
    val isMidrollSkippable: Boolean,
    val isUseMultiVast: Boolean,
)
