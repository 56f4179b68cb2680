/*
 * Wraps a mutable list of Long values, which callers can change in place.
 */
package ru.zallalin.androidmobile.models.api_models.channel_notify

data class ChannelNotifyItem(val items: MutableList<Long>)
