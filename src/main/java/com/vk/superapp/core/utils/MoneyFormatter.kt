/*
 * Turns money amounts into strings grouped in threes with a thin-space separator and a
 * caller-chosen decimal separator. The format overloads treat the amount as hundredths and divide
 * by 100, while formatInteger keeps the value as is. All of them end in formatDecimal, which pads
 * a lone fractional digit to two.
 */
package com.vk.superapp.core.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object MoneyFormatter {
    private fun formatDecimal(decimal: BigDecimal, decimalSeparator: Char): String {
        val formatSymbols = DecimalFormatSymbols.getInstance()
        formatSymbols.decimalSeparator = decimalSeparator
        formatSymbols.groupingSeparator = '\u2009' // thin space
        val format = DecimalFormat()
        format.groupingSize = 3
        format.isGroupingUsed = true
        format.decimalFormatSymbols = formatSymbols
        var result = format.format(decimal.toDouble())

        // pad a single fractional digit to two
        if (result.contains(decimalSeparator)) {
            val dIndex = result.substringBefore(decimalSeparator)
            val dValue = result.substringAfter(decimalSeparator)
            // Only exactly one digit is padded: "1,5" becomes "1,50", while "1,25" stays as it is.
            result = dIndex + decimalSeparator + if (dValue.length == 1) {
                dValue + "0"
            } else {
                dValue
            }
        }
        return result
    }

    fun format(amount: Int, decimalSeparator: Char = ','): String {
        return format(amount.toDouble(), decimalSeparator = decimalSeparator)
    }

    fun formatInteger(amount: Int, decimalSeparator: Char = ','): String{
        return formatDecimal(amount.toBigDecimal(), decimalSeparator)
    }

    fun format(amount: Double, decimalSeparator: Char = ','): String {
        // The amount is in hundredths: 150 becomes 1.5, which formats as "1,5" and is then padded
        // to "1,50"; 123456 gives "1 234,56" with a thin space.
        val decimal = BigDecimal(amount).divide(BigDecimal(100))
        return formatDecimal(decimal, decimalSeparator)
    }

    fun format(amount: Int, currency: String, decimalSeparator: Char = ','): String {
        // The currency text follows the number after a thin space, so 150 with "USD" gives "1,50
        // USD".
        return "${format(amount, decimalSeparator)}\u2009${currency}"
    }
}
