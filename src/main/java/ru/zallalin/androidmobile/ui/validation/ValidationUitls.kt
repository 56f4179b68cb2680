package ru.zallalin.androidmobile.ui.validation

import android.telephony.PhoneNumberUtils
import android.util.Patterns

class ValidationUitls {
	companion object {
		/**
		 * Password validation:
		 * no empty values
		 * no more than 60 symbols length
		 */
		fun checkPassword(password: String?): Int {
			// Null, blank, or fewer than 6 characters all report TooShort, never IsEmpty.
			return if (password.isNullOrBlank() || password.length < 6) ValidationResult.TooShort
					   else if (password.length > 60) ValidationResult.TooLong
					   else ValidationResult.Valid
		}

		/**
		 * Whether a login typed into the e-mail or phone field is meant as an e-mail (it has an @).
		 */
		fun isEmail(login: String?): Boolean = login?.contains('@') == true

		/**
		 * Email validation:
		 * must not be empty,
		 * must not exceed 60 symbols,
		 * must not contain spaces,
		 * must satisfy the regex for email addresses
		 */
		fun checkEmail(email: String?): Int {
			// The length check runs before the regex, so an overlong address reports TooLong even
			// when its format is also wrong.
			return  if (email.isNullOrBlank()) ValidationResult.IsEmpty
						else if (email.length > 60) ValidationResult.TooLong
							 else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) ValidationResult.InvalidFormat
								  else ValidationResult.Valid
		}

		fun checkEmailForAuth(email: String?): Int {
			if (email.isNullOrBlank()) return ValidationResult.IsEmpty
			// Unlike checkEmail, this allows up to 254 characters.
			if (email.length > 254) return ValidationResult.TooLong
			if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) return ValidationResult.InvalidFormat
			val domain = email.substringAfterLast("@")
			// Every dot-separated domain label must be non-blank and letters only. For example,
			// "mail.ru" passes, while "my-site.ru" or "mail2.ru" gives InvalidDomain.
			val parts = domain.split(".")
			for (part in parts) {
				if (part.isBlank() || part.any { !it.isLetter() }) {
					return ValidationResult.InvalidDomain
				}
			}
			return ValidationResult.Valid
		}

		/**
		 * Cell phone validation:
		 * @Param phone -> String phone number
		 */
		fun checkPhoneReg(phone: String?): Int {
			return if (phone.isNullOrBlank()) ValidationResult.IsEmpty
					   else if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) ValidationResult.Valid
							else ValidationResult.InvalidFormat
		}

		/**
		 * For Auth
		 * Cell phone validation:
		 * @Param phone -> String phone number
		 */
		fun checkPhoneAuth(phone: String?): Int {
			if (phone.isNullOrBlank()) return ValidationResult.IsEmpty
			// Prefixes are tried in list order. Whatever remains after the prefix must be exactly
			// 9 digits once whitespace is removed. For example, "+79123456789" leaves "123456789",
			// which is Valid.
			val prefix = listOf("+79", "79", "89", "+7 9").find { phone.startsWith(it) } ?: return ValidationResult.InvalidFormat
			val numberWithoutPrefix = phone.removePrefix(prefix).filterNot { it.isWhitespace() }
			if (!numberWithoutPrefix.all { it.isDigit() }) return ValidationResult.InvalidFormat
			return if (numberWithoutPrefix.length == 9) ValidationResult.Valid else ValidationResult.InvalidFormat
		}

		/**
		 * For Auth
		 * Megafon phone validation:
		 * @Param phone -> String phone number
		 */
		fun checkMegafonPhoneAuth(phone: String?): Int {
			if (phone.isNullOrBlank()) return ValidationResult.IsEmpty
			val prefix = listOf("+7 9").find { phone.startsWith(it) } ?: return ValidationResult.InvalidFormat
			// The remaining whitespace is kept, so spaces and dashes count toward the length.
			val numberWithoutPrefix = phone.removePrefix(prefix)
			fun isCharValid(char: Char): Boolean {
				return char.isDigit() || char.toString() == " " || char.toString() == "-"
			}
			for (char in numberWithoutPrefix) {
				if (!isCharValid(char)) {
					return ValidationResult.InvalidFormat
				}
			}
			// Exactly 12 characters must follow the prefix. For example, "+7 912 345-67-89" leaves
			// "12 345-67-89", which is 12 characters.
			if (numberWithoutPrefix.length == 12) return ValidationResult.Valid
			return ValidationResult.InvalidFormat
		}

		/**
		 * Promocode validation:
		 * no more than 60 symbols length
		 */
		fun checkPromocode(promocode: String?): Int {
			return if (promocode.isNullOrBlank()) ValidationResult.IsEmpty
						else if (promocode.length > 60) ValidationResult.TooLong
							 else ValidationResult.Valid
		}

		/**
		 * Checking SMS code:
		 * 1 - valid
		 * 2 - empty code
		 */
		fun checkSMSCode(smsCode: String?): Int {
			return if (smsCode.isNullOrBlank()) ValidationResult.IsEmpty
						else ValidationResult.Valid
		}

		/**
		 * Checking Confirm code:
		 * 1 - valid
		 * 2 - empty code
		 * 4 - invalid format
		 * 8 - too short
		 * 16 - too long
		 */
		fun checkConfirmCode(code: String?): Int {
			return if (code.isNullOrBlank()) ValidationResult.IsEmpty
					   else if (code.length < 6) ValidationResult.TooShort
							else if (code.length > 6) ValidationResult.TooLong
								 else if (!code.contains("\\d+".toRegex())) ValidationResult.InvalidFormat
									  else ValidationResult.Valid
		}

		/**
		 * Checking Confirm code:
		 * 1 - valid
		 * 2 - empty code
		 * 4 - invalid format
		 * 8 - too short
		 */
		fun checkConfirmTvCode(code: String?): Int {
			return if (code.isNullOrBlank()) ValidationResult.IsEmpty
			else if (code.length < 6) ValidationResult.TooShort
			else if (!code.contains("\\d+".toRegex())) ValidationResult.InvalidFormat
			else ValidationResult.Valid
		}

		/**
		 * Checking Confirm Pin code:
		 * 1 - valid
		 * 2 - empty code
		 * 4 - invalid format
		 * 8 - too short
		 */
		fun checkConfirmPinCode(pinCode: String?): Int {
			return if (pinCode.isNullOrBlank()) ValidationResult.IsEmpty
					   else if (pinCode.length < 4) ValidationResult.TooShort
							else if (!pinCode.contains("\\d+".toRegex())) ValidationResult.InvalidFormat
								 else ValidationResult.Valid
		}

		fun checkName(name: String?): Int {
			val cyrillicRegex = "\\p{IsCyrillic}".toRegex()  // Cyrillic letters
			val latinRegex = "\\p{IsLatin}".toRegex()    // Latin letters
			// Names longer than 50 characters are rejected before the letter check runs.
			return if (name.isNullOrBlank()) ValidationResult.IsEmpty
					   else if (name.length > 50) ValidationResult.TooLong
							else if (!name.contains(cyrillicRegex) && !name.contains(latinRegex)) ValidationResult.InvalidFormat
								 else ValidationResult.Valid
		}

		/**
		 * Checking Captcha code:
		 * 1 - valid
		 * 2 - captcha empty
		 * 8 - captcha too short
		 * 16 - captcha too long
		 */
		fun checkCaptcha(captcha: String?): Int {
			return if (captcha.isNullOrBlank()) ValidationResult.IsEmpty
						else if (captcha.length < 6) ValidationResult.TooShort
							 else if (captcha.length > 6) ValidationResult.TooLong
								  else ValidationResult.Valid
		}

		/* PhoneFormatting */
		fun formatPhoneNumber(phone: String?): String? {
			var formattedNumber = phone
			try {
				// Any exception from formatting leaves the input unchanged. The formatted text is
				// used only if it still matches Patterns.PHONE.
				val ruFormatted = PhoneNumberUtils.formatNumber(phone, "RU")
				if (validCellPhone(ruFormatted)) {
					// Dashes become non-breaking spaces so the number is not wrapped across lines.
					formattedNumber = ruFormatted.replace("-", "\u00A0")
				}
			} catch (e: Exception) { /** no_action */ }
			return formattedNumber
		}

		fun validCellPhone(number: String): Boolean {
			return Patterns.PHONE.matcher(number).matches()
		}

		fun formatPhoneNumberForSettings(phone: String): String {
			// Only "+7" followed by 10 more characters is reformatted; any other input is returned
			// unchanged. For example, "+79123456789" becomes "+7 912 345 67 89".
			if (phone.startsWith("+7") && phone.length == 12) {
				val part1 = phone.substring(0, 2)
				val part2 = phone.substring(2, 5)
				val part3 = phone.substring(5, 8)
				val part4 = phone.substring(8, 10)
				val part5 = phone.substring(10, 12)
				return "$part1 $part2 $part3 $part4 $part5"
			}
			return phone
		}
	}
}
