package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * What a midroll does when its slot time runs out: load the next creative or end the slot.
 */
enum class MidrollSlotDurationBehaviour {
    @SerializedName("next_load") NEXT_LOAD,
    @SerializedName("end_slot") END_SLOT,
}
