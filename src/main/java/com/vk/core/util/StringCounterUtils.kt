/*
 * Turns counts into short display strings with a K, M or B suffix. The Int and Float overloads
 * widen their input and delegate to the Long and Double versions. The two shared formats round
 * down, so values are truncated rather than rounded up.
 */
package com.vk.core.util

import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.floor

object StringCounterUtils {
    private val shortDecimalFormat = DecimalFormat("#.#").apply { roundingMode = RoundingMode.DOWN }
    private val decimalFormatWithPadding = DecimalFormat("0.0").apply { roundingMode = RoundingMode.DOWN }

    /** returns value in format 0-999, 1K-999.9K, etc. */
    @JvmStatic
    fun formatNumber(num: Int): String {
        return formatNumber(num.toLong())
    }

    /** returns value in format 0-999, 1K-99.9K, 100K-999K, etc. */
    fun formatNumberWithRounding(num: Int): String {
        return formatNumberWithRounding(num.toLong())
    }

    @Deprecated(message = "Use StringCounterUtils.formatNumber()", replaceWith = ReplaceWith("StringCounterUtils.formatNumber()"))
    fun getCounterText(counter: Int): String {
        // This older variant uses lowercase suffixes. For 1050, 1.05 minus 1 is 0.05, which is
        // under 0.1, so it gives "1k". For 1550, 1.55 minus 0.05 is 1.5, printed as "1.5k" in the
        // default locale.
        return when {
            counter < 1000 -> counter.toString()
            counter < 1_000_000 -> {
                val thousands = counter.toFloat() / 1000
                val wholeThousands = counter / 1000
                if (thousands - wholeThousands < 0.1f) {
                    "${wholeThousands}k"
                } else {
                    String.format("%.1fk", thousands - 0.05f)
                }
            }
            else -> {
                val millions = counter.toFloat() / 1_000_000
                val wholeMillions = counter / 1_000_000
                if (millions - wholeMillions < 0.1f) {
                    "${wholeMillions}m"
                } else {
                    String.format("%.1fm", millions - 0.05f)
                }
            }
        }
    }

    /** returns value in format 0-999, 1K-999.9K, etc. */
    @JvmStatic
    fun formatNumber(num: Long): String = when {
        // Units are checked from the largest down. 1550 becomes 1.55, which "#.#" truncates to
        // "1.5K", while 999_999 gives "999.9K". Negative values fall through to the plain branch.
        num >= 1_000_000_000 -> "${shortDecimalFormat.format(num / 1_000_000_000.0)}B"
        num >= 1_000_000 -> "${shortDecimalFormat.format(num / 1_000_000.0)}M"
        num >= 1_000 -> "${shortDecimalFormat.format(num / 1_000.0)}K"
        else -> "$num"
    }

    /** returns value in format 0-999, 1K-99.9K, 100K-999K, etc. */
    fun formatNumberWithRounding(num: Long): String {
        val (number, postfix) = when {
            num >= 1_000_000_000 -> num / 1_000_000_000.0 to "B"
            num >= 1_000_000 -> num / 1_000_000.0 to "M"
            num >= 1_000 -> num / 1_000.0 to "K"
            else -> num.toDouble() to ""
        }
        // From 100 up the fraction is dropped. 123_456 gives 123.456, floored to 123 and shown as
        // "123K", while 12_345 still shows "12.3K".
        val flooredNumber = if (number >= 100) floor(number) else number
        return "${shortDecimalFormat.format(flooredNumber)}$postfix"
    }

    /** returns value in format 0.0-999.9, 1K-999.9K, etc. */
    @JvmStatic
    fun formatNumber(num: Float): String {
        return formatNumber(num.toDouble())
    }

    /** returns value in format 0.0-999.9, 1K-999.9K, etc. */
    @JvmStatic
    fun formatNumber(num: Double): String {
        return when {
            // Below 1000 one decimal is always kept, so 0 gives "0.0" and 12.37 gives "12.3".
            // Larger values lose their fraction and take the Long path.
            num < 1_000 -> decimalFormatWithPadding.format(num)
            else -> formatNumber(num.toLong())
        }
    }
}
