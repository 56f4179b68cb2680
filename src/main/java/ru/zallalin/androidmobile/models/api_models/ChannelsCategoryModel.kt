/*
 * Holds a channel category with its channel list behind read-only getters, a fallback id and a
 * channel count. itemsTotal is a separate mutable count that is not derived from the list.
 */
package ru.zallalin.androidmobile.models.api_models

import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem

class ChannelsCategoryModel(
    private val id: String?,
    private val url: String?,
    private val alias: String?,
    private val title: String?,
    private val description: String?,
    private val channels: List<ChannelItem>?,
    var itemsTotal: Int = 0,
) {

    /**
     * Without an id it falls back to the hash code as text. The class does not override hashCode,
     * so the value depends on the instance, not on its fields.
     */
    fun getId() = id ?: this.hashCode().toString()

    fun getUrl() = url

    fun getAlias() = alias

    fun getTitle() = title

    fun getDescription() = description

    /**
     * Gives 0 for both a null and an empty list, and the list size otherwise.
     */
    val channelItemsTotal
        get() = channels?.let{
            if (it.isNotEmpty()) it.size else 0
            } ?: 0

    fun getChannels() = channels
}
