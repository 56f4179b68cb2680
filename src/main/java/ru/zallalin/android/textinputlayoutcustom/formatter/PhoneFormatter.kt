/*
 * Rewrites the watched field into the "+7 XXX XXX XX XX" phone layout each time its text changes,
 * synchronously and with no delay option. onTextChanged strips the prefix and keeps the digits,
 * and a leading 7 or 8 is held in firstSymbol. The remaining digits are grouped by
 * formatPhoneNumberWithPrefix, and updateText writes the result back with the cursor restored from
 * the distance recorded in beforeTextChanged. editedFlag turns the callback that follows each
 * rewrite into a no-op that only clears the flag.
 */
package ru.zallalin.android.textinputlayoutcustom.formatter

import android.text.Editable
import android.widget.EditText

class PhoneFormatter : TextInputFormatter() {

    private var cursorSelection = 0
    private var editedFlag = false
    /**
     * Leading 7 or 8 held back from the digits so that ten digits remain for grouping. It is
     * cleared when the field goes blank or when an empty field is backspaced from "+7 ".
     */
    private var firstSymbol: String = ""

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
        str.takeIf { it.isBlank() }?.apply { firstSymbol = "" }
        // The "+7" prefix is removed only for text longer than 3 characters, or while deleting
        // down to 2 or 3 characters. A freshly typed "+7" keeps it, so its 7 goes to
        // saveFirstSymbol.
        val sequence =
            str
                .takeIf {
                    it.startsWith(COUNTRY_CODE_RU) && (isDeleteSymbol && it.length == 2 || isDeleteSymbol && it.length == 3 || it.length > 3)
                }?.replace(COUNTRY_CODE_RU, "")
                ?: text

        val numbersOnly = sequence?.toString()?.replace("\\D".toRegex(), "").orEmpty()

        editedFlag
            .takeIf { it.not() }
            ?.apply {
                editedFlag = true
                // Typing "8" stores it and shows "+7 ". Typing "9" next gives "+7 9" → " 9" → "9",
                // which formats as "+7 9" because the symbol is already held.
                val result = if (firstSymbol.isBlank()) saveFirstSymbol(numbersOnly) else numbersOnly
                val formatted = formatPhoneNumberWithPrefix(result, isDeleteSymbol, start)
                // 16 is the length of a complete "+7 916 123 45 67", so nothing longer is ever
                // written.
                updateText(editText, formatted.take(16))
            }
            ?: run {
                editedFlag = false
            }
    }

    private fun updateText(editText: EditText, value: String) {
        // Replacing the whole text ends with editedFlag still set, so the next callback skips
        // formatting and only resets it.
        editText.setText(value)
        editText.setSelection(
            when {
                cursorSelection <= editText.text.length -> editText.text.length - cursorSelection
                else -> 0
            },
        )
    }

    private fun formatPhoneNumberWithPrefix(numbersOnly: String?, isDeleteSymbol: Boolean, start: Int): String {
        var formatResult = ""
        // Only the first ten digits are grouped, and extra typed digits are dropped.
        val result = numbersOnly.orEmpty().take(10)
        for (i in result.indices) {
            val char = result[i]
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
            numbersOnly.isNullOrBlank() && formatResult.isBlank() && firstSymbol.isNotBlank() -> {
                formatResult += COUNTRY_CODE_RU + SPACE
                // Backspacing the space at index 2 of "+7 " leaves no digits. The field is emptied
                // and the held symbol forgotten, so the next digit starts fresh.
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
     * Moves a leading 7 or 8 into firstSymbol and returns the rest. "79161234567" gives "7" and
     * "9161234567". Anything else is returned as is.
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
    }
}
