package ru.welsavia.channelone.tv1player.tracker.internal.model

data class ValvoroTrackingHolder(val eventName: String, val eventUrl: String)
