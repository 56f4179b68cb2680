package com.dorsaren.core.metrics

import com.dorsaren.core.metrics.milestones.TimeMilestone
import com.dorsaren.core.utils.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * Measures spans by key and logs each one's length when it stops; a stop without a start does
 * nothing.
 */
class TimeMilestoneMeasurer {
    private val starts = ConcurrentHashMap<String, Long>()

    fun startMeasure(milestone: TimeMilestone) {
        starts[milestone.getKey()] = milestone.getStartTimestamp() ?: System.currentTimeMillis()
    }

    fun stopMeasure(milestone: TimeMilestone) {
        val start = starts.remove(milestone.getKey()) ?: return
        Log.d { "${milestone.getKey()} took ${System.currentTimeMillis() - start} ms" }
    }
}
