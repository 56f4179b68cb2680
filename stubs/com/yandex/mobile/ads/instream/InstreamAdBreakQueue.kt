/*
 * Stand-in for the Yandex Mobile Ads SDK, which no registry here serves: only the members the
 * project calls, with no ad service behind them. Loading or binding an instream ad always ends in
 * the SDK's error callback, so the project's code runs on to its no-ad path.
 */
package com.yandex.mobile.ads.instream

import java.util.LinkedList

/**
 * The ad breaks of a loaded instream ad, taken one at a time.
 */
class InstreamAdBreakQueue<T>(breaks: List<T>) {
    private val queue = LinkedList(breaks)

    fun poll(): T? = queue.poll()
}
