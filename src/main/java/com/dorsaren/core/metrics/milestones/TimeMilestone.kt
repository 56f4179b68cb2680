package com.dorsaren.core.metrics.milestones

/**
 * A span of time measured under its key; two milestones with one key are the same span.
 */
interface TimeMilestone {
    fun getKey(): String

    /**
     * When the span began, if it began before the measure was started; null means now.
     */
    fun getStartTimestamp(): Long? = null
}
