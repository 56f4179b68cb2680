package ru.welsavia.channelone.tv1player.api.entries

/**
 * An entry of the streams API's "items"; the player reads none of it.
 */
class Item
