/*
 * Channel category from the API. Its id falls back to the hash code string when no id is sent.
 */
package ru.zallalin.androidmobile.models.api_models

import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem

class ChannelsCategory(
    private val _id: String?,
    val url: String?,
    val alias: String?,
    val title: String?,
    val description: String?,
    val channels: List<ChannelItem>?
) {

    val id
        get() = _id ?: hashCode().toString()
}
