/*
 * Lays the digits of the field into a mask after each change, copying each non-'#' mask character
 * and filling each '#' with the next digit. Input that is being deleted is left alone. For
 * example, with mask "+# #### #### ## ####", the digits "71234" become "+7 1234 ".
 */
package ru.zallalin.android.textinputlayoutcustom.formatter

import android.text.Editable

/**
 * Пример маски: "+# #### #### ## ####"
 * В случае если в маску вводится пробел, он будет засчитан и внутристрочные пробелы пересчитаются и заменят набранные руками
 * Пример +7 1234 1234 12 12
 */
class UniversalCodeFormatter(private val mask: String) : TextInputFormatter() {

    private var isDeleting = false
    private var isRunning = false

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        isDeleting = count > after
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        // isRunning makes the callback triggered by editable.replace below return at once.
        // Skipping deletions lets mask characters be backspaced.
        if (isRunning || isDeleting) return
        isRunning = true
        val newString = StringBuilder()
        val number = editable.toString().replace("\\D".toRegex(), "")
        var j = 0
        // The loop stops at the first '#' with no digit left, so only literals up to that point
        // are kept. Digits beyond the mask's '#' slots are dropped.
        for (i in 0 until mask.length) {
            if (mask[i] != '#') {
                newString.append(mask[i])
                continue
            }
            if (j < number.length) {
                newString.append(number[j])
                j++
            } else break
        }
        editable.replace(0, editable.length, newString)
        isRunning = false
    }
}
