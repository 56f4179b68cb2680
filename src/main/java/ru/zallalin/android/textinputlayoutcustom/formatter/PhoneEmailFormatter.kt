/*
 * Reformats the watched field as the user types, turning input that is only digits (with spaces
 * and an optional +7) into a "+7 XXX XXX XX XX" number and passing any other text through as
 * typed. beforeTextChanged records where the cursor sits, and onTextChanged builds a Runnable that
 * parses, formats and writes the text back through updateText. The Runnable runs at once, or after
 * 100 ms once setDelayEnabled(true) is set. editedFlag makes the callback that follows a rewrite
 * do nothing, and firstSymbol carries a leading 7 or 8 across callbacks so that only ten digits
 * are grouped after the prefix.
 */
package ru.zallalin.android.textinputlayoutcustom.formatter

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.widget.EditText

class PhoneEmailFormatter : TextInputFormatter() {

    /**
     * Distance of the cursor from the end of the text, taken before each change, so updateText can
     * put the cursor the same distance from the end of the rewritten text.
     */
    private var cursorSelection = 0
    /**
     * Set when a rewrite starts. The next callback finds it true, only clears it and formats
     * nothing, so the text written by updateText is not processed again.
     */
    private var editedFlag = false
    private var isDelayEnabled = false
    /**
     * Leading 7 or 8 taken off the digits by saveFirstSymbol. It is cleared when the field turns
     * blank, and addFirstSymbol clears it when it puts the symbol back.
     */
    private var firstSymbol: String = ""
    private val handler = Handler(Looper.getMainLooper())

    fun setDelayEnabled(isEnabled: Boolean) {
        isDelayEnabled = isEnabled
    }

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
        val editText = editText ?: return
        cursorSelection = text.length - editText.selectionStart
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        editText ?: run {
            firstSymbol = ""
            return
        }
        val editText = editText ?: return
        val str = text.toString()
        val isDeleteSymbol = count < before
        if (str.isBlank()) firstSymbol = ""
        // The "+7" prefix is stripped only when the text is longer than 3 characters, or while
        // deleting down to 2 or 3. For example, "+7 9" becomes " 9", but a non-deleting "+7"
        // stays, so its 7 is read as a digit.
        val sequence: CharSequence? =
            if (str.startsWith(COUNTRY_CODE_RU) && (isDeleteSymbol && str.length == 2 || isDeleteSymbol && str.length == 3 || str.length > 3)) {
                str.replace(COUNTRY_CODE_RU, "")
            } else {
                text
            }

        val numbersOnly = sequence?.toString()?.replace("\\D".toRegex(), "")
        var resultPhone = ""
        // Drops any pending delayed rewrite, so with the delay on only the latest text is
        // formatted.
        handler.removeCallbacksAndMessages(null)
        val runnable = Runnable {
            editedFlag
                .takeIf { it.not() }
                ?.apply {
                    editedFlag = true

                    var sourceForParser: CharSequence? = null
                    if (sequence != null) {
                        // Whitespace is removed and the "+" of a leading "+7" is dropped, so an
                        // already formatted number such as "+7 916 12" counts as digits only,
                        // while text with letters or symbols does not.
                        sourceForParser = sequence.filterNot { char -> char.isWhitespace() }
                        if (sourceForParser.startsWith(COUNTRY_CODE_RU) && sourceForParser.length > 1) {
                            sourceForParser = sourceForParser.subSequence(1, sourceForParser.length).toString()
                        }
                    }

                    if (numbersOnly != null && sourceForParser != null && TextUtils.isDigitsOnly(sourceForParser)) {
                        // Up to 10 digits, or 11 while deleting or when the edit starts at
                        // position 0, are formatted. For example, "89161234567" at start 0 becomes
                        // "+7 916 123 45 67" with "8" held in firstSymbol. Any other count gives
                        // the raw digits with the held symbol put back in front.
                        resultPhone = if (numbersOnly.length <= 10 || numbersOnly.length == 11 && isDeleteSymbol || numbersOnly.length == 11 && start == 0) {
                            val result = if (firstSymbol.isBlank()) saveFirstSymbol(numbersOnly) else numbersOnly
                            formatPhoneNumberWithPrefix(result, isDeleteSymbol, start)
                        } else {
                            addFirstSymbol(numbersOnly)
                        }
                    }

                    when {
                        sourceForParser != null && TextUtils.isDigitsOnly(sourceForParser) -> {
                            updateText(editText, resultPhone)
                        }
                        else -> {
                            // Text that is not digits only is written back unformatted, apart from
                            // the held first symbol, which is put back in front.
                            updateText(editText, addFirstSymbol(sourceForParser.toString()))
                        }
                    }
                } ?: run {
                editedFlag = false
            }
        }
        when {
            // While a rewrite is pending, each new change cancels it and restarts the 100 ms wait.
            // A callback with editedFlag set runs immediately, so the flag is cleared straight
            // away.
            isDelayEnabled && !editedFlag -> handler.postDelayed(runnable, DEFAULT_DELAY)
            else -> runnable.run()
        }
    }

    private fun updateText(editText: EditText, value: String) {
        editText.text
            .replace(0, editText.text.length, value)
            .also {
                when {
                    // If the cursor was 3 from the end and the new text is 16 long, it lands at
                    // 13. If the new text is shorter than that distance, it goes to 0.
                    cursorSelection <= editText.text.length -> editText.setSelection(editText.text.length - cursorSelection)
                    else -> editText.setSelection(0)
                }
            }
    }

    /**
     * Prepends the held first symbol once and then clears it, so it is never added twice.
     */
    private fun addFirstSymbol(str: String): String =
        when {
            firstSymbol.isNotBlank() -> {
                val result = firstSymbol + str
                firstSymbol = ""
                result
            }
            else -> str
        }

    /**
     * Groups the digits 3-3-2-2 after "+7 ", and any digit past the tenth is ignored. For example,
     * "9161234567" becomes "+7 916 123 45 67".
     */
    private fun formatPhoneNumberWithPrefix(numbersOnly: String?, isDeleteSymbol: Boolean, start: Int): String {
        var formatResult = ""
        for (i in numbersOnly.orEmpty().indices) {
            val char = numbersOnly?.get(i)
            when (i) {
                0 -> {
                    formatResult += "$COUNTRY_CODE_RU$SPACE$char"
                }
                1 -> {
                    formatResult += char
                }
                2 -> {
                    formatResult += char
                }
                3 -> {
                    formatResult += SPACE + char
                }
                4 -> {
                    formatResult += char
                }
                5 -> {
                    formatResult += char
                }
                6 -> {
                    formatResult += SPACE + char
                }
                7 -> {
                    formatResult += char
                }
                8 -> {
                    formatResult += SPACE + char
                }
                9 -> {
                    formatResult += char
                }
            }
        }
        return when {
            // If no digits remain but a first symbol is held, the result is just "+7 ". Deleting
            // at position 2 (the space after +7) instead empties the field and forgets the symbol.
            numbersOnly.isNullOrBlank() && formatResult.isBlank() && firstSymbol.isNotBlank() -> {
                formatResult += COUNTRY_CODE_RU + SPACE
                if (isDeleteSymbol && start == 2) {
                    firstSymbol = ""
                    ""
                } else {
                    formatResult
                }
            }
            else -> formatResult
        }
    }

    /**
     * A leading 7 or 8 moves into firstSymbol and is removed. For example, "89161234567" sets "8"
     * and returns "9161234567". Other strings, including an empty one, come back unchanged.
     */
    private fun saveFirstSymbol(str: String): String =
        when {
            str.startsWith(PREFIX_CODE_SEVEN).not() && str.startsWith(PREFIX_CODE_EIGHT).not() -> when {
                str.startsWith(COUNTRY_CODE_RU) -> {
                    firstSymbol = str[1].toString()
                    str.substring(2)
                }
                else -> str
            }
            else -> {
                firstSymbol = str[0].toString()
                str.substring(1)
            }
        }

    override fun afterTextChanged(text: Editable?) = Unit

    private companion object {
        const val COUNTRY_CODE_RU = "+7"
        const val PREFIX_CODE_SEVEN = '7'
        const val PREFIX_CODE_EIGHT = '8'
        const val SPACE = " "
        const val DEFAULT_DELAY = 100L
    }
}
