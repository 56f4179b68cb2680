package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * The "caf_sender" section: the cast receiver app and the message that starts it on a device.
 */
data class CafSender(
    @SerializedName("receiver_id") val receiverId: String,
    @SerializedName("receiver_namespace") val receiverNamespace: String,
    @SerializedName("commands") val commands: Commands,
) {
    data class Commands(
        @SerializedName("start") val start: Command,
    )

    data class Command(
        @SerializedName("action") val action: String,
        @SerializedName("receiver_config_url") val receiverConfigUrl: String?,
    )
}
