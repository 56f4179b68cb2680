/*
 * Bit-flag result codes for the validators; each has its own bit, so OR-combined results such as
 * 0x05 stay decodable.
 */
package ru.zallalin.androidmobile.ui.validation

class ValidationResult {
	companion object {
		const val Valid        =  0x01  // 0b00000001
		const val IsEmpty      =  0x02  // 0b00000010
		const val InvalidFormat = 0x04  // 0b00000100
		const val TooShort     =  0x08  // 0b00001000
		const val TooLong      =  0x10  // 0b00010000
		const val InvalidDomain = 0x20  // 0b00100000
	}
}
