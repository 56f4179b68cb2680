/*
 * Formats the watched field as a "+7 XXX XXX XX XX" phone number, optionally after a 100 ms delay
 * set by setDelayEnabled. beforeTextChanged stores the cursor's distance from the end.
 * onTextChanged strips a leading "+7", keeps the digits and builds a Runnable that groups them and
 * replaces the whole text through updateText. The Runnable runs at once, or is posted to the
 * main-thread Handler when the delay is on. editedFlag makes the callback after each rewrite skip
 * formatting and clear the flag. No first digit is remembered between calls.
 */
package ru.zallalin.android.textinputlayoutcustom.formatter

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.widget.EditText

@Deprecated("Should be replaced with PhoneFormatter")
class PhoneOldFormatter : TextInputFormatter() {

    private var isDelayEnabled = false
    private var editedFlag = false
    private var backspacingFlag = false
    /**
     * Cursor distance from the end before the edit, reused by updateText to place the cursor after
     * the text is rewritten.
     */
    private var cursorComplement = 0
    private val handler = Handler(Looper.getMainLooper())

    fun setDelayEnabled(isEnabled: Boolean) {
        isDelayEnabled = isEnabled
    }

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
        val editText = editText ?: return
        cursorComplement = text.length - editText.selectionStart
        backspacingFlag = count > after
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        val editText = editText ?: return
        val str = text.toString()
        // Any text starting with "+7" loses the prefix here, whatever its length or edit
        // direction, before the digits are collected.
        val sequence =
            str
                .takeIf { it.startsWith(COUNTRY_CODE_RU) }
                ?.replace(COUNTRY_CODE_RU, "")
                ?: text

        val numbersOnly = sequence?.toString()?.replace("[^\\d]".toRegex(), "")

        var resultStr = ""
        // Cancels an earlier delayed rewrite, so only the newest text is formatted.
        handler.removeCallbacksAndMessages(null)
        val runnable =
            Runnable {
                // When editedFlag is already set, this change came from a rewrite. The flag is
                // cleared and the text is left alone.
                editedFlag
                    .takeIf { it.not() }
                    ?.apply {
                        editedFlag = true
                        numbersOnly?.apply {
                            // Digits are grouped 3-3-2-2 behind "+7 ", and a digit past the tenth
                            // is ignored. "9161234567" becomes "+7 916 123 45 67".
                            for (value in numbersOnly.indices) {
                                val char = numbersOnly[value]
                                when (value) {
                                    0 -> {
                                        // A leading 7 or 8 is dropped, the country code replaces it
                                        resultStr += "$COUNTRY_CODE_RU$SPACE${char.takeIf { it != '7' && it != '8' } ?: ""}"
                                    }
                                    1 -> {
                                        resultStr += char
                                    }
                                    2 -> {
                                        resultStr += char
                                    }
                                    3 -> {
                                        resultStr += SPACE + char
                                    }
                                    4 -> {
                                        resultStr += char
                                    }
                                    5 -> {
                                        resultStr += char
                                    }
                                    6 -> {
                                        resultStr += SPACE + char
                                    }
                                    7 -> {
                                        resultStr += char
                                    }
                                    8 -> {
                                        resultStr += SPACE + char
                                    }
                                    9 -> {
                                        resultStr += char
                                    }
                                }
                            }
                        }

                        updateText(editText, resultStr)
                    }
                    ?: run {
                        editedFlag = false
                    }
            }
        when {
            // With the delay on, each keystroke restarts a 100 ms wait. A callback while
            // editedFlag is set runs at once, so the flag resets.
            isDelayEnabled && !editedFlag -> handler.postDelayed(runnable, DEFAULT_DELAY)
            else -> runnable.run()
        }
    }

    private fun updateText(editText: EditText, value: String) {
        editText.text
            .replace(0, editText.text.length, value)
            .also {
                // The cursor keeps its distance from the end, but is clamped so it never goes
                // below 0.
                editText.setSelection((editText.text.length - cursorComplement).coerceAtLeast(0))
            }
    }

    override fun afterTextChanged(text: Editable?) = Unit

    private companion object {
        const val DEFAULT_DELAY = 100L
        const val SPACE = " "
        const val COUNTRY_CODE_RU = "+7"
        const val DASH = "-"
    }
}
