package ru.welsavia.channelone.tv1player.api.entries

/**
 * The "extras" of an orbit; the player reads none of it.
 */
class ExtrasApiModel
