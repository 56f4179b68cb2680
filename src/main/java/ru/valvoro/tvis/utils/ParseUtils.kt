/*
 * Lenient string parsers that turn text into booleans, numbers, durations and epoch times; the
 * number and duration parsers fall back to a default rather than throw, and the JvmName wrappers
 * expose the extension versions as plain calls.
 */
package ru.valvoro.tvis.utils

import java.text.SimpleDateFormat

internal object ParseUtils {

    @JvmName("toBoolOf")
    fun toBool(value: String): Boolean = value.toBool()

    @JvmName("toIntSafetyOf")
    fun toIntSafety(value: String): Int = value.toIntSafety()

    @JvmName("timeIntervalOf")
    fun timeInterval(value: String): Double? = value.timeInterval()

    /**
     * Only the exact lowercase strings 1, true and yes count as true; anything else, including
     * TRUE, is false.
     */
    fun String.toBool(): Boolean =
        this == "1" || this == "true" || this == "yes"

    fun String.toDoubleSafety(): Double {
        if (isBlank()) return 0.0
        return try {
            toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    fun String.toIntSafety(): Int {
        if (isBlank()) return 0
        return try {
            toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Parts are read from the right as seconds, minutes and hours, so 1:30 gives 90.0 and 1:02:03
     * gives 3723.0; blank gives null, while more than three parts or any non-numeric part gives
     * 0.0.
     */
    fun String.timeInterval(): Double? {
        if (isBlank()) return null

//        SECONDS, MINUTES, HOURS
        val durationMask = doubleArrayOf(1.0, 60.0, 3600.0)
        val parts = split(":").reversed()
        if (parts.size>3) return 0.0
        var result = 0.0
        parts.forEachIndexed { index, s ->
            result += try {
                s.toDouble() * durationMask[index]
            } catch (e: Exception) {
                return 0.0
            }
        }
        return result
    }

    /**
     * Tries the pattern without milliseconds first, then the one with them; if both fail, the
     * second parse's exception propagates to the caller.
     */
    fun String.toTimeStampISO8601(): Long {
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            format.parse(this).time
        } catch (e: Exception) {
            val millisFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            millisFormat.parse(this).time
        }
    }
}
