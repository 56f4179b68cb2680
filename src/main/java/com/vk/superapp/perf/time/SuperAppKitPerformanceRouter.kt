package com.vk.superapp.perf.time

import android.content.Context
import android.os.SystemClock
import com.vk.superapp.core.utils.WebLogger

/**
 * Measures how long the kit's start takes.
 */
object SuperAppKitPerformanceRouter {

    private val initTimeTracker = InitTimeTracker()

    fun initTimeTracker(): InitTimeTracker = initTimeTracker

    class InitTimeTracker {

        @Volatile
        private var beginMs = 0L

        fun begin() {
            beginMs = SystemClock.elapsedRealtime()
        }

        /**
         * Logs the time since [begin] for the app of [context].
         */
        fun end(context: Context) {
            WebLogger.d("SuperappKit init of ${context.packageName} took ${SystemClock.elapsedRealtime() - beginMs} ms")
        }
    }
}
