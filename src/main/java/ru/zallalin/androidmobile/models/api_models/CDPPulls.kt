/*
 * Wraps a list of CDP pulls together with an optional total count.
 */
package ru.zallalin.androidmobile.models.api_models

data class CDPPulls(
    val items: List<CDPPullData>,
    val items_total: Int?
) {
    /**
     * True only if some pull has is_watched exactly false; null does not count, and an empty list
     * gives false.
     */
    fun hasUnwatchedPulls() : Boolean {
        for (pull in items) {
            if (pull.is_watched == false) return true
        }
        return false
    }
}
