/*
 * Plain holder for a channel's title and raw age rating, both nullable.
 */
package ru.zallalin.androidmobile.models.api_models.channels

data class ChannelMetaItem(
    val title: String?,
    val rating_age: String?
)
