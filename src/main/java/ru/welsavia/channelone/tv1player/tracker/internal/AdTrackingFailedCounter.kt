/*
 * Counts repeated ad-tracking failures in one process-wide map, keyed by tracking URL joined with
 * HTTP status. add stores the first report as given and replaces it with an incremented copy on
 * each repeat. get and remove look up the same key.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import java.util.HashMap

internal object AdTrackingFailedCounter {

    private val adTrackingDataList = HashMap<String, AdTrackingData>()

    fun add(adTrackingData: AdTrackingData) {
        val key = adTrackingData.createKey()
        val firedTrackingData = adTrackingDataList[key]
        firedTrackingData?.run {
            // The stored record is incremented, not the new one, so fields of the later report are
            // dropped.
            adTrackingDataList[key] = inc() // increment existing adTrackingData failed error count
        } ?: run {
            adTrackingDataList[key] = adTrackingData
        }
    }

    fun remove(adTrackingData: AdTrackingData) {
        adTrackingDataList.remove(adTrackingData.createKey())
    }

    fun get(adTrackingData: AdTrackingData) = adTrackingDataList[adTrackingData.createKey()]

    /**
     * Plain concatenation: "u" with status 404 gives "u404", and null parts become "null".
     */
    private fun AdTrackingData.createKey(): String = adTrackingUrl + adTrackingFailedHttpStatus
}
