/*
 * Formats log messages into timestamped lines and hands them to a FileWritable. Construction calls
 * writer.init with the settings. Each log call splits the message on newlines and builds one
 * prefix from date, time, milliseconds, level letter and tag. It then writes every line with that
 * prefix. release passes straight through to the writer.
 */
package com.vk.log.internal.target

import com.vk.log.L
import com.vk.log.internal.writable.FileWritable
import com.vk.log.settings.FileSettings
import java.util.Calendar
import java.util.Locale

internal open class FileTarget(settings: FileSettings, writer: FileWritable) : LogTarget() {

    init {
        writer.init(settings)
    }

    companion object {
        private const val POSTFIX_D = "D"
        private const val POSTFIX_V = "V"
        private const val POSTFIX_I = "I"
        private const val POSTFIX_W = "W"
        private const val POSTFIX_E = "E"
    }

    private var writer: FileWritable = writer
    /**
     * Calendar is mutable, so each thread reuses its own instance rather than sharing one across
     * concurrent log calls.
     */
    private val calendar = object : ThreadLocal<Calendar>() {
        override fun initialValue(): Calendar = Calendar.getInstance()
    }
    private val newLineRegex = Regex("\n")

    private fun writeLine(type: L.LogType, tag: String?, msg: String?, sync: Boolean) {
        try {
            if (!writer.canWrite()) return
            val cal = calendar.get()!!
            cal.timeInMillis = System.currentTimeMillis()
            // Only the sub-second part is kept; a timeInMillis ending in 1234567 gives 567.
            val millis = cal.timeInMillis % 1000
            // "a\nb\n" splits to a, b and an empty string; the trailing empty one is dropped, so
            // two lines are written. A null msg throws here and, like any exception in this block,
            // is caught, so nothing is written.
            val splitted = newLineRegex.split(msg!!).dropLastWhile { it.isEmpty() }.toTypedArray()
            val level = when (type) {
                L.LogType.d -> POSTFIX_D
                L.LogType.v -> POSTFIX_V
                L.LogType.i -> POSTFIX_I
                L.LogType.w -> POSTFIX_W
                L.LogType.e -> POSTFIX_E
            }
            // Each call builds its prefix in its own builder, so concurrent calls on the same target
            // do not mix prefixes.
            val stringBuilder = StringBuilder()
            val date = String.format(
                Locale.getDefault(),
                "%02d.%02d.%d",
                cal[Calendar.DAY_OF_MONTH],
                cal[Calendar.MONTH] + 1,
                cal[Calendar.YEAR]
            )
            stringBuilder.append(date).append(" ")

            // Hours, minutes and seconds are appended unpadded, so 9 h 5 min 7 s gives "9:5:7:".
            stringBuilder.append(cal[Calendar.HOUR_OF_DAY]).append(":")
            stringBuilder.append(cal[Calendar.MINUTE]).append(":")
            stringBuilder.append(cal[Calendar.SECOND]).append(":")
            stringBuilder.append("\t" + millis).append("\t" + level).append("\t" + tag)

            val prefix = stringBuilder.toString()

            for (s in splitted) {
                // Every split line gets the same prefix, so a multi-line message shares one
                // timestamp.
                writer.write(prefix + s + "\n", sync)
            }
        } catch (ex: Exception) {
        }
    }

    override fun log(type: L.LogType, tag: String?, msg: String?, sync: Boolean) {
        writeLine(type, tag, msg, sync)
    }

    override fun release() {
        writer.release()
    }
}
