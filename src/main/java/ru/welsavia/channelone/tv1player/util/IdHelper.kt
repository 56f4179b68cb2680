package ru.welsavia.channelone.tv1player.util

import kotlin.random.Random

internal object IdHelper {

    /**
     * A six-digit code that ties the error a user reports to the error tracked.
     */
    fun generateErrorCode(): String = Random.nextInt(0, 1_000_000).toString().padStart(6, '0')
}
