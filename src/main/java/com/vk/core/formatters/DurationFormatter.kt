package com.vk.core.formatters

import android.content.Context
import com.vk.core.extensions.getQuantityString
import com.vk.core.util.threadLocal
import com.vk.libuilight.R

/**
 * Форматтер длительности
 */
class DurationFormatter(
    private val context: Context
) {

    /**
     * Потоколокальный StringBuilder для форматирования
     */
    private val sb: StringBuilder by threadLocal { StringBuilder() }

    /**
     * Форматировать длительность в вид ч:мм:сс или м:сс
     *
     * @param durationSeconds длительность в секундах
     * @return отформатированная строка
     */
    fun format(durationSeconds: Int): String {
        // reset
        sb.setLength(0)

        // toString copies the result out, so the next call can reuse the shared builder.
        format(durationSeconds, sb)
        return sb.toString()
    }

    /**
     * Форматировать длительность в локализованную строку для accessibility
     *
     * @param durationSeconds длительность в секундах
     * @return отформатированная строка
     */
    fun formatForAccessibility(durationSeconds: Int): String {
        // The builder is shared by all calls on this thread, so leftovers must be cleared.
        sb.setLength(0)
        formatForAccessibility(durationSeconds, sb)
        return sb.toString()
    }

    /**
     * Форматировать длительность в вид ч:мм:сс или м:сс
     *
     * @param durationSeconds
     * @param out
     */
    fun format(
        durationSeconds: Int,
        out: StringBuilder
    ) {
        // Negative values are rejected; zero formats as 0:00.
        if (durationSeconds < 0) {
            throw IllegalArgumentException("Illegal duration value: $durationSeconds")
        }

        // Example: 3725 gives 1, 2, 5 and "1:02:05"; 125 gives "2:05". Hours do not wrap, so 90000
        // gives "25:00:00".
        val hours = durationSeconds / 3600
        val minutes = (durationSeconds / 60) % 60
        val seconds = durationSeconds % 60
        if (hours > 0) {
            out.append(hours).append(':')
            // Minutes are zero-padded only when an hours part comes before them.
            if (minutes < 10) out.append('0')
            out.append(minutes).append(':')
        } else {
            out.append(minutes).append(':')
        }
        if (seconds < 10) out.append('0')
        out.append(seconds)
    }

    /**
     * Writes localized duration string formatted for accessibility
     *
     * @param durationSeconds
     * @param out
     */
    fun formatForAccessibility(
        durationSeconds: Int,
        out: StringBuilder
    ) {
        if (durationSeconds < 0) {
            throw IllegalArgumentException("Illegal duration value: $durationSeconds")
        }

        val hours = durationSeconds / 3600
        val minutes = (durationSeconds / 60) % 60
        val seconds = durationSeconds % 60

        // Zero parts are left out, so 0 writes nothing and 3600 writes only the hours part
        // followed by a space.
        if (hours > 0) {
            out.append(context.getQuantityString(R.plurals.duration_accessibility_hours, hours))
                .append(' ')
        }
        if (minutes > 0) {
            out.append(context.getQuantityString(R.plurals.duration_accessibility_minutes, minutes))
                .append(' ')
        }
        if (seconds > 0) {
            out.append(context.getQuantityString(R.plurals.duration_accessibility_seconds, seconds))
        }
    }

}
