/*
 * Bit flags for validation outcomes, meant to be combined with or.
 */
package obdalix.samples.textinputlayoutcustom.validation

object ValidationResult {
    const val Valid = 1
    const val IsEmpty = 1.shl(1)
    const val InvalidFormat = 1.shl(2)
    const val TooShort = 1.shl(3)
}
