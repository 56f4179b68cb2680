/*
 * Bit flags a Validator returns, so several can share one Int.
 */
package ru.zallalin.android.textinputlayoutcustom.validation

object ValidationResult {
    const val Valid = 0x01
    const val IsEmpty = 0x02
    const val InvalidFormat = 0x04
    const val TooShort = 0x08
}
