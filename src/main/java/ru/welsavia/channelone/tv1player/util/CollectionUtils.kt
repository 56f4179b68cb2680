package ru.welsavia.channelone.tv1player.util

import java.util.LinkedList
import java.util.Queue

internal object CollectionUtils {

    /**
     * The main URL first, then the backups, without empty or repeated ones.
     */
    fun createValidList(url: String?, urls: List<String>?): List<String> =
        (listOf(url) + urls.orEmpty()).filterNotNull().filter { it.isNotEmpty() }.distinct()

    fun createValidQueue(url: String?, urls: List<String>?): Queue<String> =
        LinkedList(createValidList(url, urls))
}
